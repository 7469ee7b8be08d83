/*
 * Wraps an Apache Commons Net FTPClient to download, upload, read, list, size and delete remote
 * files. Each public method opens its own session through connect, which logs in and switches to
 * passive binary mode. Each one ends that session in a finally block through disconnect, so no
 * connection is kept between calls. The object holds only the server address, port and
 * credentials. Uploads first create any missing parent folders one level at a time from the root,
 * and two helpers split a remote path into its parent folder and its last name.
 */
package com.mitavan.beto_mobil.uti;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class FTPClientWrapper {
    private final String server; // FTP sunucu adresi
    private final int port;      // FTP sunucu port numarası
    private final String username; // FTP kullanıcı adı
    private final String password; // FTP kullanıcı şifresi

    // Varsayılan FTP portu ile yapıcı metot
    public FTPClientWrapper(String server, String username, String password) {
        this(server, 21, username, password); // Varsayılan port 21 (FTP)
    }

    // Port numarası belirtilen yapıcı metot
    public FTPClientWrapper(String server, int port, String username, String password) {
        this.server = server;
        this.port = port;
        this.username = username;
        this.password = password;
    }

    // Sunucuya bağlanma metodu
    private FTPClient connect() throws IOException {
        FTPClient ftpClient = new FTPClient();
        ftpClient.connect(server, port); // Sunucuya port numarası ile birlikte bağlan
        // The greeting reply is checked before logging in; a code outside the 2xx range closes the
        // socket and fails the call, with the code in the message.
        int replyCode = ftpClient.getReplyCode();
        if (!FTPReply.isPositiveCompletion(replyCode)) {
            ftpClient.disconnect();
            throw new IOException("FTP sunucusuna bağlanılamadı. Yanıt kodu: " + replyCode);
        }
        boolean login = ftpClient.login(username, password);
        if (!login) {
            ftpClient.disconnect();
            throw new IOException("FTP giriş başarısız!");
        }

        // Pasif modu etkinleştir
        ftpClient.enterLocalPassiveMode();
        // Binary type sends bytes unchanged; the default ASCII type can alter line endings in
        // transferred files.
        ftpClient.setFileType(FTP.BINARY_FILE_TYPE); // Dosya türünü ikili olarak ayarla
        return ftpClient;
    }

    // Sunucudan bağlantıyı kesme metodu
    private void disconnect(FTPClient ftpClient) {
        // Accepts null so finally blocks can call it even when connect threw. Logout runs first,
        // disconnect runs even if logout fails, and any IOException is only printed.
        if (ftpClient != null && ftpClient.isConnected()) {
            try {
                try {
                    ftpClient.logout();
                } finally {
                    ftpClient.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // Dosya indirme metodu
    public void downloadFile(String remoteFilePath, String localFilePath) throws IOException {
        FTPClient ftpClient = null;
        FileOutputStream fos = null;
        try {
            ftpClient = connect();
            // The local file is opened only after the session is up, and it is created or
            // truncated before the transfer starts.
            fos = new FileOutputStream(localFilePath);
            boolean success = ftpClient.retrieveFile(remoteFilePath, fos);
            if (!success) {
                throw new IOException("Dosya indirilemedi: " + remoteFilePath);
            }
        } finally {
            if (fos != null) fos.close();
            disconnect(ftpClient);
        }
    }

    // Dosya silme metodu; hatalar yok sayılır
    public void deleteFile(String remoteFilePath) {
        FTPClient ftpClient = null;
        try {
            ftpClient = connect();
            // The boolean result of deleteFile is discarded, so a missing file and a successful
            // delete look the same to the caller.
            ftpClient.deleteFile(remoteFilePath);
        } catch (Exception e) {
        } finally {
            disconnect(ftpClient);
        }
    }

    // Dosya okuma metodu
    public String readFile(String remoteFilePath) throws IOException {
        FTPClient ftpClient = null;
        InputStream inputStream = null;
        BufferedReader reader = null;
        try {
            ftpClient = connect();
            inputStream = ftpClient.retrieveFileStream(remoteFilePath);
            if (inputStream == null) {
                throw new IOException("Dosya okunamadı: " + remoteFilePath);
            }
            // Lines are read as UTF-8 and rejoined with a newline after each one, so CRLF endings
            // come back as LF and the result ends in a newline unless the file is empty.
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder content = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line).append("\n");
            }
            return content.toString();
        } finally {
            if (reader != null) reader.close();
            if (inputStream != null) {
                inputStream.close();
                // After a retrieveFileStream transfer, the stream must be closed and
                // completePendingCommand called to read the server's closing reply before logout.
                ftpClient.completePendingCommand();
            }
            disconnect(ftpClient);
        }
    }

    // Dizin içeriğini listeleme metodu
    public List<FTPFile> listDirectory(String remotePath) throws IOException {
        FTPClient ftpClient = null;
        try {
            ftpClient = connect();
            // The array entries are copied into a new ArrayList that the caller may modify.
            FTPFile[] files = ftpClient.listFiles(remotePath);
            List<FTPFile> fileList = new ArrayList<>();
            for (FTPFile file : files) {
                fileList.add(file);
            }
            return fileList;
        } finally {
            disconnect(ftpClient);
        }
    }

    // Dizinin toplam boyutunu hesaplama metodu
    public double calculateTotalSize(String remotePath) throws IOException {
        FTPClient ftpClient = null;
        try {
            ftpClient = connect();
            long totalSize = calculateSizeRecursive(ftpClient, remotePath);
            // Bytes are converted to mebibytes by dividing by 1024 twice; for example, 5,242,880
            // bytes give 5.0.
            return totalSize / (1024.0 * 1024.0); // Toplam boyutu MB cinsinden döndür
        } finally {
            disconnect(ftpClient);
        }
    }

    // Dizinin boyutunu rekürsif şekilde hesaplama metodu
    private long calculateSizeRecursive(FTPClient ftpClient, String path) throws IOException {
        long totalSize = 0;

        FTPFile[] files = ftpClient.listFiles(path);
        for (FTPFile file : files) {
            String currentPath = path + "/" + file.getName();
            if (file.isFile()) {
                totalSize += file.getSize();
            } else if (file.isDirectory() && !file.getName().equals(".") && !file.getName().equals("..")) {
                totalSize += calculateSizeRecursive(ftpClient, currentPath);
            }
        }
        return totalSize;
    }

    // Dosya veya dizin bilgilerini almak için metod
    public FTPFile getFileOrDirectoryDetails(String remotePath) throws IOException {
        FTPClient ftpClient = null;
        try {
            ftpClient = connect();

            // Üst dizin ve dosya ismini ayır
            String parentPath = getParentPath(remotePath);
            String fileName = getFileName(remotePath);

            // Üst dizindeki dosyaları listele
            FTPFile[] files = ftpClient.listFiles(parentPath);
            for (FTPFile file : files) {
                // The entry is found by an exact, case-sensitive name match in the parent listing;
                // null means no entry with that name was listed.
                if (file.getName().equals(fileName)) {
                    return file; // Eğer dosya veya dizin bulunursa döndür
                }
            }
            return null; // Dosya veya dizin bulunamazsa null döndür
        } finally {
            disconnect(ftpClient);
        }
    }

    // Dosya yükleme metodu
    public void uploadFile(String localFilePath, String remoteFilePath) throws IOException {
        FTPClient ftpClient = null;
        FileInputStream fis = null;
        try {
            ftpClient = connect();

            // Hedef dizini oluştur
            String directoryPath = getParentPath(remoteFilePath);
            // An empty parent, for a bare name or one directly under the root such as /a.txt,
            // skips folder creation.
            if (directoryPath != null && !directoryPath.isEmpty()) {
                createDirectoryRecursive(ftpClient, directoryPath);
            }

            // Dosyayı yükle
            fis = new FileInputStream(localFilePath);
            boolean success = ftpClient.storeFile(remoteFilePath, fis);
            if (!success) {
                throw new IOException("Dosya yüklenemedi: " + remoteFilePath);
            }
        } finally {
            if (fis != null) fis.close();
            disconnect(ftpClient);
        }
    }

    // InputStream içeriğini yükleyen metot; akış her durumda kapatılır
    public void uploadFile(InputStream inputStream, String remoteFilePath) throws IOException {
        FTPClient ftpClient = null;
        try {
            ftpClient = connect();
            String directoryPath = getParentPath(remoteFilePath);
            if (directoryPath != null && !directoryPath.isEmpty()) {
                createDirectoryRecursive(ftpClient, directoryPath);
            }
            // Ownership of the stream passes to this method, so the caller must not read or close
            // it again afterwards.
            boolean success = ftpClient.storeFile(remoteFilePath, inputStream);
            if (!success) {
                throw new IOException("Dosya yüklenemedi: " + remoteFilePath);
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            disconnect(ftpClient);
        }
    }

    // Gerekli dizinleri oluşturma metodu
    private void createDirectoryRecursive(FTPClient ftpClient, String directoryPath) throws IOException {
        // Splitting on the slash leaves empty pieces for leading, trailing or doubled slashes, and
        // these are skipped. So /a/b and a/b both produce the relative paths a and then a/b, each
        // resolved from the root.
        String[] directories = directoryPath.split("/");
        StringBuilder currentPath = new StringBuilder();

        for (String directory : directories) {
            if (!directory.isEmpty()) {
                if (currentPath.length() > 0) {
                    currentPath.append("/");
                }
                currentPath.append(directory);

                try {
                    // from the root each time: the folder entered on the step before is not where the path starts
                    ftpClient.changeWorkingDirectory("/");
                    if (!ftpClient.changeWorkingDirectory(currentPath.toString())) {
                        // A folder that cannot be entered is created; a failed create throws, and
                        // the catch below handles it.
                        boolean success = ftpClient.makeDirectory(currentPath.toString());
                        if (!success) {
                            throw new IOException("Klasör oluşturulamadı: " + currentPath.toString());
                        }
                    }
                } catch (IOException e) {
                    // Kökten tekrar erişmeyi dene
                    ftpClient.changeWorkingDirectory("/");
                    // The failure is tolerated if the folder can now be entered from the root, for
                    // example one created by another session in between. Otherwise it is rethrown
                    // with the first error as the cause.
                    if (!ftpClient.changeWorkingDirectory(currentPath.toString())) {
                        throw new IOException("Klasöre erişilemedi: " + currentPath.toString(), e);
                    }
                }
            }
        }
        // Returning to the root means relative remote paths in the later storeFile call resolve
        // from the root, matching how the folders were created.
        ftpClient.changeWorkingDirectory("/");
    }

    // Üst dizin yolunu çıkaran metot
    private String getParentPath(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        int lastSlash = path.lastIndexOf('/');
        if (lastSlash > 0) {
            return path.substring(0, lastSlash);
        } else {
            return "";
        }
    }

    // Dosya ismini çıkaran metot
    private String getFileName(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        int lastSlash = path.lastIndexOf('/');
        // A path ending in a slash, or with no slash at all, is returned whole: x/a.txt gives
        // a.txt, but x/ gives x/.
        if (lastSlash >= 0 && lastSlash < path.length() - 1) {
            return path.substring(lastSlash + 1);
        } else {
            return path;
        }
    }
}

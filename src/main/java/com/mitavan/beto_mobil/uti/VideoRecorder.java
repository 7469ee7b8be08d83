/*
 * Drives the system camera app to record one video into an app-specific .mp4 file and reports the
 * outcome through a callback. The host Activity calls startRecording, which first checks camera
 * and microphone permissions. If any are missing it requests them, and the Activity must forward
 * the answer to handlePermissionResult, which starts the recording again. Once permitted, a
 * timestamped file is created, wrapped in a FileProvider URI and passed to the capture intent. The
 * Activity must forward onActivityResult to handleActivityResult, which reports the path or
 * deletes the file. currentVideoPath and currentVideoUri carry the prepared file between these
 * calls; static helpers list and delete .mp4 files in the same directory.
 */
package com.mitavan.beto_mobil.uti;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VideoRecorder {
    /**
     * Request code for startActivityForResult; handleActivityResult ignores results that carry any
     * other code.
     */
    public static final int REQUEST_VIDEO_CAPTURE = 1001;
    /**
     * Permission request code; handlePermissionResult ignores other codes, so the host can forward
     * every permission result here.
     */
    private static final int REQUEST_PERMISSIONS = 2002;
    
    private Context context;
    /**
     * Set in startRecording before the camera launches and kept after a successful recording; only
     * deleteVideo() clears it, and only when the delete succeeds.
     */
    private String currentVideoPath;
    private Uri currentVideoUri;
    private int videoQuality = 1; // 0: low, 1: high
    private int maxDurationSeconds = 30; // Varsayılan 30 saniye
    private VideoRecorderCallback callback;
    /**
     * Must match a FileProvider registered under this authority whose paths cover the storage
     * directory, or getUriForFile throws IllegalArgumentException.
     */
    private String fileProviderAuthority;
    
    public interface VideoRecorderCallback {
        void onVideoRecorded(String videoPath);
        void onVideoCancelled();
        void onError(String error);
    }
    
    public VideoRecorder(Context context) {
        this.context = context;
        this.fileProviderAuthority = context.getPackageName() + ".fileprovider";
    }
    
    /**
     * Takes effect only for later startRecording calls, because the authority is read when the URI
     * is built.
     */
    public void setFileProviderAuthority(String authority) {
        this.fileProviderAuthority = authority;
    }
    
    public void setCallback(VideoRecorderCallback callback) {
        this.callback = callback;
    }
    
    /**
     * Sent unvalidated as EXTRA_VIDEO_QUALITY.
     */
    public void setVideoQuality(int quality) {
        this.videoQuality = quality;
    }
    
    /**
     * Sent as EXTRA_DURATION_LIMIT; limiting the length is left to the camera app.
     */
    public void setMaxDuration(int seconds) {
        this.maxDurationSeconds = seconds;
    }
    
    /**
     * Returns without launching anything while a permission is missing; the flow then resumes
     * through handlePermissionResult.
     */
    public void startRecording(Activity activity) {
        if (!checkAndRequestPermissions(activity)) {
            return;
        }
        
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        
        // resolveActivity returns null when no installed app handles ACTION_VIDEO_CAPTURE, which
        // is reported through onError.
        if (takeVideoIntent.resolveActivity(context.getPackageManager()) != null) {
            File videoFile = null;
            // A file that cannot be created is reported through onError, and no camera is
            // launched.
            try {
                videoFile = createVideoFile();
            } catch (IOException e) {
                if (callback != null) {
                    callback.onError("Video dosyas\u0131 olu\u015fturulamad\u0131: " + e.getMessage());
                }
                return;
            }
            
            if (videoFile != null) {
                currentVideoPath = videoFile.getAbsolutePath();
                // The content URI, not the raw path, goes to the camera app as EXTRA_OUTPUT, so
                // the recording is written into this pre-created file.
                currentVideoUri = FileProvider.getUriForFile(
                    context,
                    fileProviderAuthority,
                    videoFile);
                
                takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, currentVideoUri);
                takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, videoQuality); // 0: Low, 1: High
                takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, maxDurationSeconds);
                
                activity.startActivityForResult(takeVideoIntent, REQUEST_VIDEO_CAPTURE);
            }
        } else {
            if (callback != null) {
                callback.onError("Kamera uygulamas\u0131 bulunamad\u0131");
            }
        }
    }
    
    /**
     * Returns true only when both permissions are already granted. Otherwise it asynchronously
     * requests just the missing ones and returns false.
     */
    private boolean checkAndRequestPermissions(Activity activity) {
        String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        };
        
        List<String> permissionsToRequest = new ArrayList<>();
        
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }
        
        if (!permissionsToRequest.isEmpty()) {
            ActivityCompat.requestPermissions(
                activity,
                permissionsToRequest.toArray(new String[0]),
                REQUEST_PERMISSIONS);
            return false;
        }
        
        return true;
    }
    
    /**
     * An empty grantResults array leaves allGranted true, so startRecording runs again; it
     * re-checks and asks once more if permissions are still missing.
     */
    public void handlePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS) {
            boolean allGranted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            
            if (allGranted) {
                startRecording(activity);
            } else {
                if (callback != null) {
                    callback.onError("Kamera ve mikrofon izinleri gerekli!");
                }
            }
        }
    }
    
    /**
     * The name is "VIDEO_" plus a yyyyMMdd_HHmmss stamp and an underscore. createTempFile then
     * appends generated characters and ".mp4", so two calls in the same second still yield
     * distinct files. The directory is the same one getAllVideos scans.
     */
    private File createVideoFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String videoFileName = "VIDEO_" + timeStamp + "_";
        
        File storageDir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/files/Pictures");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        
        return File.createTempFile(
            videoFileName,  /* prefix */
            ".mp4",         /* suffix */
            storageDir      /* directory */
        );
    }
    
    /**
     * RESULT_OK reports the stored path without checking the file's content. Cancel and any other
     * result delete the file created before launch, so no empty file is left behind.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_VIDEO_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                if (callback != null) {
                    callback.onVideoRecorded(currentVideoPath);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                deleteVideoFile();
                if (callback != null) {
                    callback.onVideoCancelled();
                }
            } else {
                deleteVideoFile();
                if (callback != null) {
                    callback.onError("Video kaydedilemedi");
                }
            }
        }
    }
    
    /**
     * Removes the file but keeps the path and URI fields.
     */
    private void deleteVideoFile() {
        if (currentVideoPath != null) {
            File file = new File(currentVideoPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }
    
    public String getCurrentVideoPath() {
        return currentVideoPath;
    }
    
    public Uri getCurrentVideoUri() {
        return currentVideoUri;
    }
    
    public boolean videoExists() {
        if (currentVideoPath != null) {
            File file = new File(currentVideoPath);
            return file.exists();
        }
        return false;
    }
    
    /**
     * Integer division truncates: a 1,572,864-byte file gives 1, and anything under 1,048,576
     * bytes gives 0.
     */
    public long getVideoSizeInMB() {
        if (videoExists()) {
            File file = new File(currentVideoPath);
            return file.length() / (1024 * 1024);
        }
        return 0;
    }
    
    /**
     * Returns false when there is no path or the file is already gone. The fields are nulled only
     * after a successful delete.
     */
    public boolean deleteVideo() {
        if (currentVideoPath != null) {
            File file = new File(currentVideoPath);
            if (file.exists()) {
                boolean deleted = file.delete();
                if (deleted) {
                    currentVideoPath = null;
                    currentVideoUri = null;
                }
                return deleted;
            }
        }
        return false;
    }
    
    /**
     * Başka bir video dosyasını silmek için statik utility metodu
     */
    public static boolean deleteVideo(String videoPath) {
        // Returns false for a null path or a missing file; otherwise it returns the result of
        // File.delete.
        if (videoPath != null) {
            File file = new File(videoPath);
            if (file.exists()) {
                return file.delete();
            }
        }
        return false;
    }
    
    /**
     * Belirli bir dizindeki tüm videoları listele
     */
    public static File[] getAllVideos(Context context) {
        // The match on ".mp4" ignores case, so ".MP4" files are listed too. A missing directory
        // gives an empty array; listFiles itself can return null on an I/O error.
        File videoDir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/files/Pictures");
        if (videoDir.exists()) {
            return videoDir.listFiles((dir, name) -> 
                name.toLowerCase().endsWith(".mp4"));
        }
        return new File[0];
    }
    
    /**
     * Tüm videoları sil
     */
    public static int deleteAllVideos(Context context) {
        File[] videos = getAllVideos(context);
        int deletedCount = 0;
        // Guards against the null that listFiles can return; the result counts only files whose
        // delete succeeded.
        if (videos != null) {
            for (File video : videos) {
                if (video.delete()) {
                    deletedCount++;
                }
            }
        }
        return deletedCount;
    }
}

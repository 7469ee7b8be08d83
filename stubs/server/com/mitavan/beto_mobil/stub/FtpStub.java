/**
 * Stand-in for the company's FTP server (uti.VideoUploadService through uti.FTPClientWrapper):
 * handed on to Apache FtpServer on 127.0.0.1:Stubs.FTP (passive mode on loopback). Its accounts are
 * its own table FtpKullanicilari (KULLANICI, SIFRE), matching the Login's F_USERNAME/F_PASSWORD;
 * every account writes under one folder, root(): the backend's file root, so an uploaded file is
 * served at Login.FTPPATH + its path.
 */
package com.mitavan.beto_mobil.stub;

import com.google.gson.JsonObject;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.util.Collections;

public final class FtpStub {

    private static FtpServer server;
    private static File root;

    private FtpStub() {
    }

    static synchronized void start() throws Exception {
        if (server != null) return;
        root = Backend.files();
        root.mkdirs();
        FtpServerFactory f = new FtpServerFactory();
        ListenerFactory l = new ListenerFactory();
        l.setServerAddress("127.0.0.1");
        l.setPort(Stubs.FTP);
        DataConnectionConfigurationFactory d = new DataConnectionConfigurationFactory();
        d.setPassiveAddress("127.0.0.1");
        d.setPassiveExternalAddress("127.0.0.1");
        d.setPassivePorts("0");
        l.setDataConnectionConfiguration(d.createDataConnectionConfiguration());
        f.addListener("default", l.createListener());
        f.setUserManager(new PropertiesUserManagerFactory().createUserManager());
        for (JsonObject k : new Backend(false).rows("FtpKullanicilari")) {
            BaseUser u = new BaseUser();
            u.setName(Backend.s(k, "KULLANICI"));
            u.setPassword(Backend.s(k, "SIFRE"));
            u.setHomeDirectory(root.getAbsolutePath());
            u.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
            f.getUserManager().save(u);
        }
        server = f.createServer();
        server.start();
    }

    /** The folder the FTP accounts write to. */
    public static File root() {
        return root;
    }
}

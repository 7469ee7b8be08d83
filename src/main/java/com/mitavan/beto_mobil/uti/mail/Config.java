/*
 * Holds fixed mail account settings as shared static string constants.
 */
package com.mitavan.beto_mobil.uti.mail;

//Path: com.mitavan.beto_mobil.uti.mail
public class Config {

    public static final String EMAIL = "info@mailer.example";
    public static final String PASSWORD = "<PASSWORD>";
}

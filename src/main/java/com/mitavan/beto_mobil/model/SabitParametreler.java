/*
 * Groups a User, a Device_ID and a Login in one Serializable object; each starts null and is
 * returned exactly as last set.
 */
package com.mitavan.beto_mobil.model;

import java.io.Serializable;

public class SabitParametreler implements Serializable {

    User user;

    public User getUser() {
        return user;
    }

    /**
     * Keeps the passed reference, not a copy.
     */
    public void setUser(User user) {
        this.user = user;
    }

    Device_ID deviceModel;


    Login login;



    public Device_ID getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(Device_ID deviceModel) {
        this.deviceModel = deviceModel;
    }



    public Login getLogin() {
        return login;
    }

    public void setLogin(Login login) {
        this.login = login;
    }

}

package com.mitavan.beto_mobil.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.model.Login;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.TokenModel;
import com.mitavan.beto_mobil.model.User;
import com.mitavan.beto_mobil.uti.Constants;

/** What the account tests share: the SabitParametreler the splash and LoginActivity pass on. */
final class Hesap {

    private Hesap() {
    }

    static Api api() {
        return AppDriver.api();
    }

    /** As the splash passes it to LoginActivity: the User of the token endpoint, no Login yet. */
    static SabitParametreler splashtan() throws Exception {
        User user = api().token(new TokenModel(Constants.apiUsername, Constants.apiPassword)).execute().body();
        SabitParametreler sp = new SabitParametreler();
        sp.setUser(user);
        return sp;
    }

    /** As LoginActivity passes it to MainActivity, for a staff member of the seed data. */
    static SabitParametreler girisYapmis(String kullanici, String sifre) throws Exception {
        SabitParametreler sp = splashtan();
        Login login = api().login(kullanici, sifre, "Bearer " + sp.getUser().getToken()).execute().body();
        sp.setLogin(login);
        return sp;
    }

    static Intent ile(Class<? extends Activity> cls, SabitParametreler sp) {
        return new Intent(AppDriver.app(), cls).putExtra("SabitParametreler", sp);
    }

    static String yazi(Activity a, int id) {
        return AppDriver.text(a.findViewById(id)).trim();
    }

    static void tikla(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
    }
}

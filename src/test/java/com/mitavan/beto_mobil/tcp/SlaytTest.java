/*
 * Checks SlideActivity in two cases. In the first, the ViewPager2 must hold three slides, show
 * them in order, wrap from the last to the first and return to MainActivity on back. The second
 * sends link commands while the slide screen is open. Commands for another device, or of type Img,
 * start nothing. Imza and Ocr/Kimlik for this device start ImzaActivity and KimlikOkumaActivity
 * with Silide set, and cancelling the signature screen leads back to the slide screen.
 */
package com.mitavan.beto_mobil.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.imza.ImzaActivity;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.activity.ocr.KimlikOkumaActivity;
import com.mitavan.beto_mobil.activity.slide.SlideActivity;
import com.mitavan.beto_mobil.model.SabitParametreler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

/** The slide screen: the server's slides in order, and the link commands it hands to the reading and signature screens. */
@RunWith(RobolectricTestRunner.class)
public class SlaytTest {

    /** The colour in the middle-left of the slide shown now (null while it loads). */
    static Integer renk(ViewPager2 vp) {
        // ViewPager2's first child is its RecyclerView; the holder is null until the current page
        // is bound, and the drawable is no BitmapDrawable until the image has loaded.
        RecyclerView rv = (RecyclerView) vp.getChildAt(0);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(vp.getCurrentItem());
        if (h == null) return null;
        Drawable d = ((ImageView) h.itemView.findViewById(R.id.imageView)).getDrawable();
        if (!(d instanceof BitmapDrawable)) return null;
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        // Samples x=5 at half the height and masks off alpha so the result compares with a
        // 0xRRGGBB value.
        return b.getPixel(5, b.getHeight() / 2) & 0xFFFFFF;
    }

    @Test
    public void slaytlarSirayla() throws Exception {
        try (Ofis ofis = new Ofis()) {
            SlideActivity s = AppDriver.start(SlideActivity.class, Ofis.ile(SlideActivity.class, Ofis.girisYapmis()));
            ViewPager2 vp = s.findViewById(R.id.viewPager);
            // The adapter must hold three items before the slides are checked.
            assertTrue(AppDriver.idleUntil(() -> vp.getAdapter().getItemCount() == 3, 10000));
            assertTrue("ilk slayt yüklenmedi", AppDriver.idleUntil(() -> renk(vp) != null, 10000));
            assertEquals(0x0D47A1, (int) renk(vp)); // SIRANO 1
            AppDriver.screenshot(s.getWindow().getDecorView(), new File("target/tcp-slayt.png"));
            // Advancing the main looper's clock by 5 s must move to the second slide.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(1, vp.getCurrentItem());
            assertTrue(AppDriver.idleUntil(() -> renk(vp) != null && renk(vp) == 0x2E7D32, 10000)); // SIRANO 2
            // A further 10 s must pass the third slide and wrap back to the first.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertEquals(0, vp.getCurrentItem()); // after the last, the first again

            s.onBackPressed();
            Intent i = AppDriver.nextStarted(2000);
            assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
            assertNotNull(i.getSerializableExtra("SabitParametreler"));
        }
    }

    @Test
    public void komutlarEkraniSlaytaDonecekSekildeAcar() throws Exception {
        // The session is made once and shared by both Ofis blocks.
        SabitParametreler sp = Ofis.girisYapmis();
        try (Ofis ofis = new Ofis()) {
            AppDriver.start(SlideActivity.class, Ofis.ile(SlideActivity.class, sp));
            AppDriver.idle(1000);
            // Neither this command for another device nor the Img command that follows may start a
            // screen.
            ofis.gonder(Ofis.komut("Imza", "Imza", "BASKA-CIHAZ"));
            ofis.gonder(ofis.komut("Img", "KimlikOn_1"));
            assertNull(AppDriver.nextStarted(1000));

            ofis.gonder(ofis.komut("Imza", "Imza"));
            Intent i = AppDriver.nextStarted(5000);
            assertEquals(ImzaActivity.class.getName(), i.getComponent().getClassName());
            // The slide screen marks the intent with Silide and copies Name and IpPort from the
            // command.
            assertTrue(i.getBooleanExtra("Silide", false));
            assertEquals("Ayşe Yılmaz", i.getStringExtra("Name"));
            assertEquals("10.0.0.5:50123", i.getStringExtra("IpPort"));
            ImzaActivity imza = AppDriver.start(ImzaActivity.class, i);
            // Cancelling a screen opened with Silide returns to SlideActivity rather than
            // MainActivity.
            imza.findViewById(R.id.btnVazgec).performClick();
            assertEquals(SlideActivity.class.getName(), AppDriver.nextStarted(2000).getComponent().getClassName());
        }
        // A second Ofis stores a new device id and opens a new socket, and its Ocr command is
        // addressed to that new id.
        try (Ofis ofis = new Ofis()) {
            AppDriver.start(SlideActivity.class, Ofis.ile(SlideActivity.class, sp));
            AppDriver.idle(1000);
            ofis.gonder(ofis.komut("Ocr", "Kimlik"));
            Intent i = AppDriver.nextStarted(5000);
            assertEquals(KimlikOkumaActivity.class.getName(), i.getComponent().getClassName());
            assertTrue(i.getBooleanExtra("Silide", false));
            assertEquals("Kimlik", i.getStringExtra("Tip"));
            assertNotNull(i.getSerializableExtra("SabitParametreler"));
        }
    }
}

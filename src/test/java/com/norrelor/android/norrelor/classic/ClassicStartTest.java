package com.norrelor.android.norrelor.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.norrelor.android.norrelor.LoginActivity;
import com.norrelor.android.norrelor.NewMainActivity;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The classic program's start: SplashScreen, then the log-in on a first start or the drawer's on-air home. */
public class ClassicStartTest extends ClassicJobTest {
    @Test
    public void firstStartOpensTheLogInThenTheDrawerShowsTheOnAirHomeFromTheServer() throws Exception {
        Intent first = splashNext();
        assertEquals(LoginActivity.class.getName(), first.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, first).setup();

        Intent next = splashNext();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, next).setup().get();
        RecyclerView onAir = main.findViewById(R.id.home_row_on_air).findViewById(R.id.ll_home_row_list);
        idleUntil(() -> onAir.getAdapter() != null && onAir.getAdapter().getItemCount() > 0);
        assertTrue(visibleTexts(main.getWindow().getDecorView()).contains("Relax"));
    }
}

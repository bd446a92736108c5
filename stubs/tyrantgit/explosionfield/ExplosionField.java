/*
 * Stand-in for ExplosionField (tyrantgit.explosionfield), written from the project's callers.
 * The exploded view bursts away (shrinks and fades in a short animation) and is left hidden;
 * no particles are drawn.
 */
package tyrantgit.explosionfield;

import android.app.Activity;
import android.view.View;

public class ExplosionField {

    public static ExplosionField attach2Window(Activity activity) {
        // Unlike the library, nothing is added to the window.
        return new ExplosionField();
    }

    public void explode(final View view) {
        view.animate().setDuration(150).scaleX(0f).scaleY(0f).alpha(0f).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.INVISIBLE);
            }
        }).start();
    }
}

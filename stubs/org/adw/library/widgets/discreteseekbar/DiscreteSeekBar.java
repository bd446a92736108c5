/*
 * Stand-in for DiscreteSeekBar (org.adw.library.widgets.discreteseekbar), written from the
 * project's callers: a plain seek bar used as a layout view (the story page only disables it).
 */
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class DiscreteSeekBar extends SeekBar {
    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

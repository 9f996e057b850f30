package unnamed;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/**
 * Decorates a toolbar for the action bar: its title, and the window callback that hears of its
 * menu items once the menu is prepared.
 */
public final class ToolbarDecor {
    public Toolbar toolbar;
    public CharSequence title;
    public Window.Callback windowCallback;
    public boolean menuPrepared;
}

/*
 * Lets callers set and read a button's tint list and set its tint mode.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public abstract interface SupportButtonTintable
{
    public abstract void setSupportButtonTintList(ColorStateList tint);

    public abstract ColorStateList getSupportButtonTintList();

    public abstract void setSupportButtonTintMode(PorterDuff.Mode tintMode);
}

/*
 * Runtime-retained annotation holding one Lifecycle.Event, so it can be read through reflection.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TypeAnnotation
{
    Lifecycle.Event value();
}

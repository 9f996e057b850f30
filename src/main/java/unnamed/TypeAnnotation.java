package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * RUNTIME retention keeps this readable through reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeAnnotation
{
    Policy value();
}

package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime retention lets these options be read by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ArgumentOptions {
    OptionMode optional() default OptionMode.DEFAULT;

    OptionMode useInput() default OptionMode.DEFAULT;

    String value() default "";
}

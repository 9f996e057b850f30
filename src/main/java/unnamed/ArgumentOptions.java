/*
 * Runtime-retained annotation holding two Jackson OptBoolean settings and a string value, each
 * with a default.
 */
package unnamed;

import com.fasterxml.jackson.annotation.OptBoolean;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ArgumentOptions {
    OptBoolean optional() default OptBoolean.DEFAULT;

    OptBoolean useInput() default OptBoolean.DEFAULT;

    String value() default "";
}

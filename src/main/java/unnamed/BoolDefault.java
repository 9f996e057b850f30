/*
 * Runtime-retained annotation that carries a Jackson OptBoolean, which is TRUE when no value is
 * given.
 */
package unnamed;

import com.fasterxml.jackson.annotation.OptBoolean;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface BoolDefault {
    OptBoolean value() default OptBoolean.TRUE;
}

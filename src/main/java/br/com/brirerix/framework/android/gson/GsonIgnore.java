package br.com.brirerix.framework.android.gson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field, or every field of a class's type, to be left out by GsonIgnoreStrategy. It is
 * kept at runtime because the strategy reads it by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface GsonIgnore {
}

package com.fenronia.bimo.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a reply (method) or request body (parameter) that travels in the server's
 * {"APIDATA": ...} envelope; BimoConverterFactory unwraps and wraps it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.PARAMETER})
public @interface JsonResponse {
}

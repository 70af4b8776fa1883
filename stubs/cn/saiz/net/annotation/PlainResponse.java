// Stand-in for the cn.saiz.net network helper (not served): marks a Retrofit method whose reply
// is the entity itself, with no {"APIDATA": ...} envelope (read by the default Gson converter).
package cn.saiz.net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PlainResponse {
}

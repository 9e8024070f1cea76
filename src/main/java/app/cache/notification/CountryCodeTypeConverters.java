/*
 * Declares that these cache entities need no type converters: the list is empty.
 */
package app.cache.notification;

import java.util.Collections;
import java.util.List;

public final class CountryCodeTypeConverters implements TypeConverterProvider {

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

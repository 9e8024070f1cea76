package app.cache.notification

/**
 * Marks a class that lists, through its static getRequiredConverters(), the type converters a
 * DAO implementation needs. The app calls no member through this type.
 */
interface TypeConverterProvider

/*
 * Parses a dateFormat string, returning the current time when parsing fails.
 */
package app.room

import app.common.dateFormat
import java.util.Date

object DateParser {
    fun parseDate(value: String): Date {
        return try { dateFormat.parse(value) } catch (e: Exception) { null } ?: Date()
    }
}

/*
 * Answers the web page's "connect" bridge message with the device's current time zone. onReceive
 * routes "connect" to replyTimezone, which posts the work to the main looper. The companion then
 * reads the default TimeZone and builds a TimezoneData. It encodes that with the JSON converter
 * set in Hotwire.config and sends it back as the reply to "connect".
 */
package com.prilarex.android.components

import android.os.Handler
import android.os.Looper
import dev.hotwire.core.bridge.BridgeComponent
import dev.hotwire.core.bridge.BridgeComponentJsonTypeConverter
import dev.hotwire.core.bridge.BridgeDelegate
import dev.hotwire.core.bridge.KotlinXJsonConverter
import dev.hotwire.core.bridge.Message
import dev.hotwire.core.config.Hotwire
import dev.hotwire.navigation.destinations.HotwireDestination
import java.util.Date
import java.util.TimeZone
import kotlinx.serialization.Serializable

class GetTimezoneComponent(
    name: String,
    private val bridgeDelegate: BridgeDelegate<HotwireDestination>
) : BridgeComponent<HotwireDestination>(name, bridgeDelegate) {
    /**
     * Property names become the JSON keys the page receives.
     */
    @Serializable
    data class TimezoneData(
        val timeZone: String,
        val abbreviation: String,
        val longName: String
    )

    override fun onReceive(message: Message) {
        /**
         * Any event other than "connect" is ignored.
         */
        when (message.event) {
            "connect" -> replyTimezone()
        }
    }

    private fun replyTimezone() {
        // The reply is built and sent on the main thread whatever thread delivered the message.
        Handler(Looper.getMainLooper()).post {
            sendTimezone(this)
        }
    }

    companion object {
        private fun sendTimezone(bridgeComponent: GetTimezoneComponent) {
            val timezoneStandard: String
            val timezoneDaylight: String
            val timezoneId: String
            val isDaylight: Boolean

            val timeZone = TimeZone.getDefault()

            // Checked against the current instant, so the result can change across a DST switch.
            isDaylight = timeZone.inDaylightTime(Date())

            // Both names use the same daylight flag, so they describe the zone's current state.
            // For example, America/New_York in July gives "EDT" and "Eastern Daylight Time" in an
            // English locale.
            timezoneStandard = timeZone.getDisplayName(isDaylight, TimeZone.SHORT)
            timezoneDaylight = timeZone.getDisplayName(isDaylight, TimeZone.LONG)
            timezoneId = timeZone.id

            val data = TimezoneData(
                timeZone = timezoneId,
                abbreviation = timezoneStandard,
                longName = timezoneDaylight
            )

            // Encode the reply with whichever json converter Hotwire is configured with
            val jsonConverter = requireNotNull(Hotwire.config.jsonConverter) {
                "A Hotwire.config.jsonConverter must be set to encode or decode json"
            }
            // Only these two converter types can encode the reply; any other configured converter
            // throws here.
            val json = when (jsonConverter) {
                is KotlinXJsonConverter -> jsonConverter.json.encodeToString(TimezoneData.serializer(), data)
                is BridgeComponentJsonTypeConverter -> jsonConverter.toJson(data, TimezoneData::class.java)
                else -> throw IllegalStateException(
                    "The configured json converter must implement a BridgeComponentJsonTypeConverter or use the provided KotlinXJsonConverter."
                )
            }
            bridgeComponent.replyTo("connect", json)
        }
    }
}

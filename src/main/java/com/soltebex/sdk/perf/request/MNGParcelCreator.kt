/*
 * Rebuilds SDK and AndroidX objects from a Parcel through one shared Parcelable.Creator class,
 * with the constructor's kind number choosing which type is read and created. For several kinds
 * the parcel is handed to that type's own constructor. For the others the fields are read here one
 * by one, so their read order must match the order in which the matching writeToParcel wrote them.
 * newArray uses the same kind numbers to choose the array element type. The unchecked casts to T
 * only hold when a creator is stored as the creator of the type its kind maps to, as
 * MNGRequestBuilder does with kind 1.
 */
package com.soltebex.sdk.perf.request

import mapping.IntArrayMapper
import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.os.ResultReceiver
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.versionedparcelable.ParcelImpl
import com.soltebex.sdk.perf.rewardedvideo.MAdvertiseReward
import com.soltebex.sdk.perf.util.Gender
import com.soltebex.sdk.perf.vast.util.MAdvertiseVerification
import com.soltebex.sdk.perf.vast.util.MNGAbsoluteProgress
import com.soltebex.sdk.perf.vast.util.MNGCompanionAdConfiguration
import com.soltebex.sdk.perf.vast.util.MNGFractionalProgress
import com.soltebex.sdk.perf.vast.util.MNGMediaFile
import com.soltebex.sdk.perf.vast.util.MNGResource
import com.soltebex.sdk.perf.vast.util.MNGTracker
import com.soltebex.sdk.perf.vast.util.MNGVastConfiguration
import com.soltebex.sdk.perf.video.util.MNGVideoSettings
import com.soltebex.sdk.perf.viewability.MAdvertiseViewability.MAdvertiseViewabilitySettings

// Shared Parcelable.Creator; kind selects the type that is created
class MNGParcelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    /**
     * Dispatches on kind, and each branch consumes exactly the bytes its type wrote, so a mismatch
     * shifts every later read from the same parcel. Any kind outside 0 to 15, negatives included,
     * falls to the else branch and is read as a ParcelImpl.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): T {
        return when (kind) {
            0 -> MNGRequestAdResponse(source)
            // Reads fields in the same order that MNGRequestBuilder.writeToParcel writes them, so
            // adding or moving a field there needs the same change here. The result has no
            // context, responseType, target, screen size, video flag or oaId, because those are
            // not in the parcel.
            1 -> {
                val builder = MNGRequestBuilder()
                builder.slot = source.readString()
                builder.age = source.readString()
                builder.zipCode = source.readString()
                builder.longitude = source.readDouble()
                builder.latitude = source.readDouble()
                // -1 is the writer's marker for a null gender; any other value is an ordinal, so 2
                // gives Gender.values()[2]. Reordering the Gender constants changes what a
                // parcelled ordinal means.
                val genderOrdinal = source.readInt()
                builder.gender = if (genderOrdinal == -1) null else Gender.values()[genderOrdinal]
                builder.userAgent = source.readString()
                builder.extraParams = source.readString()
                builder.carrier = source.readString()
                builder.bundleId = source.readString()
                builder.locale = source.readString()
                builder.connectionType = source.readString()
                builder.width = source.readInt()
                builder.height = source.readInt()
                builder.advertisingId = source.readString()
                builder.vastCampaign = source.readString()
                builder.infeedCampaign = source.readString()
                builder.parallaxCampaign = source.readString()
                builder
            }
            2 -> {
                val reward = MAdvertiseReward()
                reward.type = source.readString()
                reward.amount = source.readString()
                reward
            }
            3 -> MAdvertiseVerification(source)
            4 -> {
                // The parcel goes to the MNGAbsoluteProgress constructor first, and the offset is
                // then read from the bytes that follow whatever that constructor consumed.
                val progress = MNGAbsoluteProgress(source)
                progress.offsetMillis = source.readInt()
                progress
            }
            5 -> MNGCompanionAdConfiguration(source)
            6 -> {
                // Same pattern as kind 4: the constructor reads its part of the parcel first, then
                // the fraction is read after it.
                val progress = MNGFractionalProgress(source)
                progress.fraction = source.readFloat()
                progress
            }
            7 -> {
                val file = MNGMediaFile(null)
                file.maintainAspectRatio = false
                // readValue gives back null when a null was written, so width and height stay
                // nullable Int values here.
                file.width = source.readValue(Int::class.javaObjectType.classLoader) as Int?
                file.height = source.readValue(Int::class.javaObjectType.classLoader) as Int?
                file.url = source.readString()
                file.mimeType = source.readString()
                // Any non-zero byte counts as true, and this value replaces the false assigned
                // above.
                file.maintainAspectRatio = source.readByte().toInt() != 0
                file
            }
            8 -> {
                val resource = MNGResource()
                resource.resource = source.readString()
                // -1 marks a missing index and yields 0; any other value indexes the table
                // returned by IntArrayMapper.ordinals(1), and an index past its end throws
                // ArrayIndexOutOfBoundsException. The creative type below follows the same rule.
                val typeIndex = source.readInt()
                resource.type = if (typeIndex == -1) 0 else IntArrayMapper.ordinals(1)[typeIndex]
                val creativeTypeIndex = source.readInt()
                resource.creativeType = if (creativeTypeIndex != -1) IntArrayMapper.ordinals(1)[creativeTypeIndex] else 0
                resource.width = source.readInt()
                resource.height = source.readInt()
                resource
            }
            9 -> MNGTracker(source)
            10 -> MNGVastConfiguration(source)
            11 -> {
                val settings = MNGVideoSettings(0)
                val defaultMode: Int? = 1
                settings.playMode = defaultMode
                settings.soundMode = "muted"
                settings.displayMode = defaultMode
                settings.skipDelay = "15"
                settings.startDelay = "0"
                settings.playMode = source.readValue(Int::class.javaObjectType.classLoader) as Int?
                settings.soundMode = source.readString()
                settings.displayMode = source.readValue(Int::class.javaObjectType.classLoader) as Int?
                settings.skipDelay = source.readString()
                settings.startDelay = source.readString()
                // The reward is a nested Parcelable read with MAdvertiseReward's class loader, so
                // it is null when a null was written.
                settings.reward = source.readParcelable<MAdvertiseReward>(MAdvertiseReward::class.java.classLoader)
                settings
            }
            12 -> {
                val settings = MAdvertiseViewabilitySettings()
                settings.minimumPercent = source.readInt()
                settings.minimumDuration = source.readInt()
                settings.checkInterval = source.readInt()
                settings.visibleRatio = source.readFloat()
                settings.hiddenRatio = source.readFloat()
                settings
            }
            13 -> ResultReceiver(source)
            14 -> ActivityResult(source)
            15 -> {
                // The !! makes a missing IntentSender throw NullPointerException. The intent that
                // follows may be null, and both flag ints are passed unchanged to
                // IntentSenderRequest.
                val parcelable = source.readParcelable<Parcelable>(IntentSender::class.java.classLoader)!!
                val sender = parcelable as IntentSender
                val intent = source.readParcelable<Intent>(Intent::class.java.classLoader)
                val flagsMask = source.readInt()
                val flagsValues = source.readInt()
                IntentSenderRequest(sender, intent, flagsMask, flagsValues)
            }
            else -> ParcelImpl(source)
        } as T
    }

    /**
     * Parcel calls this when reading typed arrays. The element type follows the same kind numbers
     * as createFromParcel, so kind 7 with size 3 yields an MNGMediaFile array of three nulls.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> {
        return when (kind) {
            0 -> arrayOfNulls<MNGRequestAdResponse>(size)
            1 -> arrayOfNulls<MNGRequestBuilder>(size)
            2 -> arrayOfNulls<MAdvertiseReward>(size)
            3 -> arrayOfNulls<MAdvertiseVerification>(size)
            4 -> arrayOfNulls<MNGAbsoluteProgress>(size)
            5 -> arrayOfNulls<MNGCompanionAdConfiguration>(size)
            6 -> arrayOfNulls<MNGFractionalProgress>(size)
            7 -> arrayOfNulls<MNGMediaFile>(size)
            8 -> arrayOfNulls<MNGResource>(size)
            9 -> arrayOfNulls<MNGTracker>(size)
            10 -> arrayOfNulls<MNGVastConfiguration>(size)
            11 -> arrayOfNulls<MNGVideoSettings>(size)
            12 -> arrayOfNulls<MAdvertiseViewabilitySettings>(size)
            13 -> arrayOfNulls<ResultReceiver>(size)
            14 -> arrayOfNulls<ActivityResult>(size)
            15 -> arrayOfNulls<IntentSenderRequest>(size)
            else -> arrayOfNulls<ParcelImpl>(size)
        } as Array<T?>
    }

}

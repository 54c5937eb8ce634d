/*
 * Builds a Consent record from the caller's chosen purposes and vendors and saves it through the
 * CacheManager singleton. One ConsentHandler is kept in the companion and created lazily from the
 * first Context passed in. Its init step fetches the CacheManager that every later method reads
 * through mCache. saveMAdvertiseConsent turns the purpose and vendor objects into id lists, and
 * getCurrentConsent adds the locale language, the cached vendor list version and the highest
 * cached vendor id. resetManager clears both the cache reference and the singleton, so the next
 * getInstance call builds a new handler.
 */
package com.lanrovo.cmp.utils.consent

import android.content.Context
import com.lanrovo.cmp.manager.CacheManager
import com.lanrovo.cmp.models.PurposeExternal
import com.lanrovo.cmp.models.Vendor
import com.lanrovo.cmp.models.VendorFake
import java.util.Date
import java.util.Locale

class ConsentHandler private constructor(context: Context) {

    companion object {
        private var sConversions: ConsentHandler? = null

        /**
         * Once the instance exists, later calls ignore the context argument and return the same
         * object.
         */
        fun getInstance(context: Context): ConsentHandler{
            if (sConversions == null) {
                sConversions = ConsentHandler(context)
            }
            return sConversions!!
        }
    }

    private var mCache: CacheManager? = null


    init {
        mCache = CacheManager.getInstance(context)
    }

    /**
     * Scans the cached vendors for the largest id, for example ids 3, 12 and 7 give 12. If reading
     * the cache throws, the empty list stays in place and the result is 0.
     */
    private fun geCurrentMaxVendorId(): Int{

        var allItems: List<Vendor?>? = java.util.ArrayList()
        try {
            allItems = mCache!!.miabVendors
        }catch (e: Exception){
        }

        var max: Int= 0
        for (vendor in allItems!!) {
            if (max < vendor!!.id) max = vendor.id
        }
        return max
    }

    /**
     * The language falls back to "en" when the locale's language is not exactly two letters a–z,
     * for example a three-letter code. The vendor list version stays 0 if the cache throws.
     */
    fun getCurrentConsent(consentScreen : Int, allowedPurposes: List<Int>, allowedVendors: List<Int>) : Consent{
        val created = Date()
        val default_lang = Locale.getDefault().language
        var consentLang: Language?
        try {
            consentLang = Language(default_lang)
        }catch (i: IllegalArgumentException){
            consentLang = Language("en")
        }
        var vendorListVersion = 0
        try {
             vendorListVersion = mCache!!.getMVendorListVersion()
        }catch (e: Exception){ }

        val lastUpdated = Date()
        val cmpId = 44
        val cmpVersion = 55
        val MaxVendorId = geCurrentMaxVendorId()
        val madvertiseCustomConsent = consentScreen

        // created and lastUpdated come from separate Date() calls, so they can differ by a few
        // milliseconds.
        return Consent(
                1,
                created,
                lastUpdated,
                madvertiseCustomConsent,
                consentLang,
                cmpId,
                cmpVersion,
                vendorListVersion,
                allowedPurposes,
                allowedVendors,
                MaxVendorId)
    }

    /**
     * Copies each purpose id in list order and keeps duplicates. An empty list gives an empty
     * result, because 0..-1 is an empty range.
     */
    fun getPurposesFake(allowedMadvertisePurposes: ArrayList<PurposeExternal>): ArrayList<Int>{
        val tmp = arrayListOf<Int>()
        for (i in 0..allowedMadvertisePurposes.size-1){
            tmp.add(allowedMadvertisePurposes[i].id)
        }
        return tmp
    }

    fun getVendorsFake(allowedMadvertiseVendors: ArrayList<VendorFake>): ArrayList<Int>{
        val tmp = arrayListOf<Int>()
        for (i in 0..allowedMadvertiseVendors.size-1){
            tmp.add(allowedMadvertiseVendors[i].id)
        }
        return tmp
    }

    /**
     * After this call the old instance has no cache, and getInstance creates a new handler with a
     * new CacheManager lookup.
     */
    fun resetManager(){
        mCache = null
        sConversions = null
    }

    fun saveMAdvertiseConsent(consentScreen: Int, allowedMadvertiseVendors: ArrayList<VendorFake>, allowedMadvertisePurposes: ArrayList<PurposeExternal>){
        mCache!!.saveMadvertiseConsent(getCurrentConsent(consentScreen, getPurposesFake(allowedMadvertisePurposes), getVendorsFake(allowedMadvertiseVendors)))
    }
}

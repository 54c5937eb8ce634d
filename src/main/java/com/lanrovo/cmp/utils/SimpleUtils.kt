/*
 * Stateless lookup and filtering helpers over lists of vendors, purposes, special features and
 * related objects. Most members scan the list linearly, compare only the id field, and stop at the
 * first hit. They return either a Boolean or the index found, with -1 meaning absent. The
 * filtering helpers always build a new list: vendors with a non-empty legIntPurposeIds, purposes
 * named in those ids, and the two halves of an external purpose list split at index 2.
 */
package com.lanrovo.cmp.utils

import com.lanrovo.cmp.models.GoogleATP
import com.lanrovo.cmp.models.Purpose
import com.lanrovo.cmp.models.PurposeExternal
import com.lanrovo.cmp.models.SpecialFeature
import com.lanrovo.cmp.models.Vendor
import com.lanrovo.cmp.models.VendorFake

object SimpleUtils {

    /**
     * Keeps input order and the same Vendor instances. A null input gives an empty list, not null.
     */
    fun getListVendorsLG(listIABVendors: ArrayList<Vendor>?): ArrayList<Vendor> {
        val list: ArrayList<Vendor> = ArrayList()
        if (listIABVendors != null) {
            for (item in listIABVendors) {
                if (item.legIntPurposeIds.isNotEmpty()) {
                    list.add(item)
                }
            }
        }

        return list
    }

    /**
     * Keeps a purpose when any vendor's legIntPurposeIds contains its id. If either list is null
     * the result is empty. Work grows with purposes × vendors × ids, because each purpose rescans
     * every vendor.
     */
    fun getListPurposeLG(
        listIABPurposes: ArrayList<Purpose>?,
        listIABVendors: ArrayList<Vendor>?
    ): ArrayList<Purpose> {
        val list: ArrayList<Purpose> = ArrayList()

        listIABPurposes?.let {
            listIABVendors?.let { itVendor ->
                for (item in it) {
                    if (isActiveLG(itVendor, item.id)) {
                        list.add(item)
                    }
                }
            }
        }

        return list
    }

    /**
     * Each stored id is converted with toInt() before comparing. It returns true on the first
     * match and false for an empty vendor list.
     */
    fun isActiveLG(valuesVendor: List<Vendor>, id: Int): Boolean {
        for (item in valuesVendor) {
            if (item.legIntPurposeIds.isNotEmpty()) {
                for (itemInt in item.legIntPurposeIds) {
                    if (itemInt.toInt() == id) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Only ids are compared, so two Purpose objects with equal id but different other fields count
     * as the same entry.
     */
    fun containsPurpose(list: ArrayList<Purpose>, data: Purpose): Boolean {
        for (i in list.indices) {
            if (list[i].id == data.id) {
                return true
            }
        }
        return false
    }

    fun containsPurposeExternal(list: ArrayList<PurposeExternal>, data: PurposeExternal): Boolean {
        for (i in list.indices) {
            if (list[i].id == data.id) {
                return true
            }
        }
        return false
    }

    fun containsVendorWithID(list: ArrayList<Vendor>, vendorId: Int): Boolean {
        for (i in list.indices) {
            if (list[i].id == vendorId) {
                return true
            }
        }
        return false
    }

    fun containsVendor(list: ArrayList<Vendor>, vendor: Vendor): Boolean {
        for (i in list.indices) {
            if (list[i].id == vendor.id) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the index of the first vendor with the same id, or -1, so a caller can replace or
     * remove that entry in place.
     */
    fun containsVendorPos(list: ArrayList<Vendor>, vendor: Vendor): Int {
        for (i in list.indices) {
            if (list[i].id == vendor.id) {
                return i
            }
        }
        return -1
    }

    fun containsGoogleATP(list: ArrayList<GoogleATP>, vendor: GoogleATP): Boolean {
        for (i in list.indices) {
            if (list[i].id == vendor.id) {
                return true
            }
        }
        return false
    }

    fun containsGoogleATPPos(list: ArrayList<GoogleATP>, vendor: GoogleATP): Int {
        for (i in list.indices) {
            if (list[i].id == vendor.id) {
                return i
            }
        }
        return -1
    }

    fun containsFakeVendor(list: ArrayList<VendorFake>, vendor: VendorFake): Boolean {
        for (i in list.indices) {
            if (list[i].id == vendor.id) {
                return true
            }
        }
        return false
    }

    /**
     * Unlike the Vendor overload of the same name, this returns an index. It matches on the
     * decimal text of the id, so "07" does not find id 7.
     */
    fun containsVendor(list: ArrayList<Vendor>, id: String): Int {
        for (i in list.indices) {
            if (list[i].id.toString() == id) {
                return i
            }
        }
        return -1
    }

    /**
     * This overload is chosen over the Vendor version only when both arguments are VendorFake.
     */
    fun containsVendorPos(list: ArrayList<VendorFake>, vendor: VendorFake): Int {
        for (i in list.indices) {
            if (list[i].id == vendor.id) {
                return i
            }
        }
        return -1
    }

    /**
     * Despite the name it returns an index (-1 when absent), using the same textual id match as
     * the String-based vendor lookup.
     */
    fun containsPurposes(listPurpose: ArrayList<Purpose>, id: String): Int {
        for (i in listPurpose.indices) {
            if (listPurpose[i].id.toString() == id) {
                return i
            }
        }
        return -1
    }

    fun containsSpecialFeature(list: ArrayList<SpecialFeature>, data: SpecialFeature): Boolean {
        for (i in list.indices) {
            if (list[i].id == data.id) {
                return true
            }
        }
        return false
    }

    /**
     * Matches the id's toString() against the given text and returns the first matching index, or
     * -1.
     */
    fun containsFeatures(listSpecialFeature: java.util.ArrayList<SpecialFeature>, id: String): Int {
        for (i in listSpecialFeature.indices) {
            if (listSpecialFeature[i].id.toString() == id) {
                return i
            }
        }
        return -1
    }

    /**
     * Takes at most the first two entries. For example, size 5 gives indices 0 and 1, size 1 gives
     * index 0, and size 0 gives an empty list.
     */
    fun getListMNGPurposes(externalPurposes: ArrayList<PurposeExternal>): ArrayList<PurposeExternal> {
        val list: ArrayList<PurposeExternal> = java.util.ArrayList()
        if (externalPurposes.size>1){
            for (i in 0 .. 1){
                list.add(externalPurposes[i])
            }
        } else {
            if (externalPurposes.size>0){
                list.add(externalPurposes[0])
            }
        }

        return list
    }

    /**
     * Complements the previous helper by taking indices 2 to the end. Size 5 gives indices 2, 3
     * and 4, and any size of 2 or less gives an empty list.
     */
    fun getListMFPurposes(externalPurposes: ArrayList<PurposeExternal>): ArrayList<PurposeExternal> {
        val list: ArrayList<PurposeExternal> = java.util.ArrayList()
        if (externalPurposes.size>2){
            for (i in 2 until  externalPurposes.size){
                list.add(externalPurposes[i])
            }
        }

        return list
    }

    /**
     * Same scan as containsPurposes, but keyed by the object's Int id instead of its text.
     */
    fun getPosPurpose(list: ArrayList<Purpose>, item: Purpose): Int {
        for (i in list.indices) {
            if (list[i].id == item.id) {
                return i
            }
        }
        return -1
    }

    fun getPosPurposeExternal(list: ArrayList<PurposeExternal>, item: PurposeExternal): Int {
        for (i in list.indices) {
            if (list[i].id == item.id) {
                return i
            }
        }
        return -1
    }

    fun getPosSpecialFeature(list: ArrayList<SpecialFeature>, item: SpecialFeature): Int {
        for (i in list.indices) {
            if (list[i].id == item.id) {
                return i
            }
        }
        return -1
    }

}

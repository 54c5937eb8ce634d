/*
 * Builds a vendor-list URL by putting the app id and a language code into a fixed template. The
 * language comes from the argument if it has at least two characters, otherwise from the device
 * locale. Default.DEF_LANG is used instead when the candidate is not in Default.DEF_LANG_ARRAY.
 */
package com.lanrovo.cmp.utils.helper

import com.lanrovo.cmp.global.Constants.Default
import java.util.Locale

public class BuildDataURL(language: String, appId: Int) {

    var mURL: String =  "https://dispatcher.cmp.example/cmp/vendor-list-v2-{appid}-{language}.json"

    init {
        this.mURL = this.mURL.replace("{appid}",appId.toString())

        // Membership is tested on the argument as passed, and then its lowercase form is inserted.
        // For appId 5 and a listed "de", the URL ends in vendor-list-v2-5-de.json.
        if (language.isNotEmpty() && language.length >= 2){
            if(Default.DEF_LANG_ARRAY.contains(language)){
                this.mURL = this.mURL.replace("{language}",language.lowercase(Locale.getDefault()))
            }else this.mURL = this.mURL.replace("{language}",Default.DEF_LANG)
        }else {
            if(Default.DEF_LANG_ARRAY.contains(Locale.getDefault().language.lowercase(Locale.getDefault()))) {
                this.mURL = this.mURL.replace("{language}",Locale.getDefault().language.lowercase(Locale.getDefault()))
            }else this.mURL = this.mURL.replace("{language}",Default.DEF_LANG)
        }
    }

    fun geURL(): String{
        return this.mURL
    }

}

/*
 * Provides standalone Kotlin extension helpers for null handling, safe casting, view inflation,
 * string checking and mapping two-letter codes to flag drawables. The helpers share no state and
 * need no call order; each reads only its receiver and arguments. Callers pick them up by
 * extension syntax on any value, ViewGroup or String. Every helper returns a value or Unit and
 * none of them throws on a non-matching input: the cast yields null, the string check yields
 * false, and the flag lookup falls back to a default badge.
 */
package com.norrelor.android.norrelor.common.utils

import android.view.LayoutInflater
import android.view.ViewGroup

import com.norrelor.android.norrelor.R

/**
 * Runs the block only when the receiver is null and does nothing otherwise, returning Unit either
 * way. When chained after a safe call such as value?.let { ... }.onNullRun { ... }, the block also
 * runs if the let lambda itself returns null, because the receiver here is that lambda's result.
 */
fun Any?.onNullRun(function: () -> Unit) {
    if(this == null){
        function()
    }
}

/**
 * The reified type parameter lets as? check T at runtime, so a mismatch returns null instead of
 * throwing. Only the erased class is checked, so cast<List<String>>() succeeds on any List
 * whatever its element type. The receiver is non-null Any, so a nullable value needs ?. before
 * calling this.
 */
inline fun <reified T> Any.cast(): T?{
    return this as? T
}

/**
 * Builds the inflater from the ViewGroup's own context, so views inflated with it resolve
 * attributes against whatever theme that context carries; callers usually pass this same group as
 * the parent when inflating.
 */
fun ViewGroup.inflater(): LayoutInflater{
    return LayoutInflater.from(context)
}

/**
 * The nullable receiver lets this be called directly on a String? without a safe call.
 */
fun String?.isDigits():Boolean{
    // Null counts as a failed check rather than an error.
    if(this == null) return false
    // matches needs the whole string to fit: the first character must be + or a digit, and any
    // longer string must end in a digit, with anything between them. For example, "+44 20-7" and
    // "1a2" return true, "+" and "7" return true on their own, while "12a", "a1" and "" return
    // false.
    return this.matches("^[+\\d](?:.*\\d)?$".toRegex())
}

/**
 * Returns an Int drawable resource ID chosen by exact, case-sensitive string equality against
 * two-letter uppercase codes. Any other input, such as "us", "USA", " US" or "", falls through to
 * the circle_badge resource, so the result is never null and the lookup never throws. Adding a
 * code means adding one branch above else; a duplicate key would never be reached, because when
 * takes the first matching branch.
 */
fun String.toFlagDrawable()= when(this){
    "AD" -> R.drawable.andorra_50320
    "AE" -> R.drawable.united_arab_emirates_50534
    "AF" -> R.drawable.afghanistan_50351
    "AG" -> R.drawable.antigua_50321
    "AI" -> R.drawable.anguilla_50330
    "AL" -> R.drawable.albania_50318
    "AM" -> R.drawable.armenia_50322
    "AO" -> R.drawable.angola_50317
    "AR" -> R.drawable.argentina_50335
    "AS" -> R.drawable.american_50319
    "AT" -> R.drawable.austria_50323
    "AU" -> R.drawable.australia_50329
    "AW" -> R.drawable.aruba_50324
    "AZ" -> R.drawable.azerbaijan_50327
    "BA" -> R.drawable.bosnia_50338
    "BB" -> R.drawable.barbados_50331
    "BD" -> R.drawable.bangladesh_50326
    "BE" -> R.drawable.belgium_50332
    "BF" -> R.drawable.burkina_50340
    "BG" -> R.drawable.bulgaria_50339
    "BH" -> R.drawable.bahrain_50325
    "BI" -> R.drawable.burundi_50343
    "BJ" -> R.drawable.benin_50333
    "BM" -> R.drawable.bermuda_50361
    "BN" -> R.drawable.brunei_50366
    "BO" -> R.drawable.bolivia_50337
    "BR" -> R.drawable.brazil_50342
    "BS" -> R.drawable.bahamas_50328
    "BT" -> R.drawable.bhutan_50380
    "BW" -> R.drawable.botswana_50336
    "BY" -> R.drawable.belarus_50334
    "BZ" -> R.drawable.belize_50360
    "CA" -> R.drawable.canada_50346
    "CD" -> R.drawable.congo_50353
    "CF" -> R.drawable.central_50344
    "CG" -> R.drawable.congo_50355
    "CH" -> R.drawable.switzeland_50511
    "CI" -> R.drawable.cote_divoire_50356
    "CL" -> R.drawable.chile_50348
    "CM" -> R.drawable.cameroon_50341
    "CN" -> R.drawable.china_50349
    "CO" -> R.drawable.colombia_50352
    "CR" -> R.drawable.costa_rica_50370
    "CU" -> R.drawable.cuba_50357
    "CV" -> R.drawable.cape_50347
    "CY" -> R.drawable.cyprus_50369
    "CZ" -> R.drawable.czech_50362
    "DE" -> R.drawable.germany_50384
    "DK" -> R.drawable.denmark_50363
    "DM" -> R.drawable.dominica_50371
    "DO" -> R.drawable.dominican_50391
    "DZ" -> R.drawable.algeria_50316
    "EC" -> R.drawable.ecuador_50389
    "EE" -> R.drawable.estonia_50372
    "EG" -> R.drawable.egypt_50401
    "ER" -> R.drawable.eritrea_50376
    "ES" -> R.drawable.spain_50548
    "ET" -> R.drawable.ethiopia_50374
    "FI" -> R.drawable.finland_50377
    "FJ" -> R.drawable.fiji_50395
    "FM" -> R.drawable.micronesia_50446
    "FR" -> R.drawable.ic_france
    "GA" -> R.drawable.gabon_50381
    "GB" -> R.drawable.united_kingdom_50536
    "GD" -> R.drawable.grenada_50393
    "GE" -> R.drawable.georgia_50388
    "GH" -> R.drawable.ghana_50385
    "GM" -> R.drawable.gambia_50383
    "GN" -> R.drawable.guinea_50399
    "GQ" -> R.drawable.equatorial_guinea_50373
    "GR" -> R.drawable.greece_50387
    "GT" -> R.drawable.guatemala_50467
    "GU" -> R.drawable.guam_50398
    "GW" -> R.drawable.guinea_50396
    "HK" -> R.drawable.hongkong_50405
    "HN" -> R.drawable.honduras_50402
    "HR" -> R.drawable.croatia_50429
    "HT" -> R.drawable.haiti_50416
    "HU" -> R.drawable.hungary_50403
    "ID" -> R.drawable.indonesia_50406
    "IE" -> R.drawable.ireland_50409
    "IL" -> R.drawable.israel_50407
    "IN" -> R.drawable.india_50412
    "IQ" -> R.drawable.iraq_50411
    "IR" -> R.drawable.iran_50408
    "IS" -> R.drawable.iceland_50404
    "IT" -> R.drawable.italy_50410
    "JE" -> R.drawable.jersey_50423
    "JM" -> R.drawable.jamaica_50413
    "JO" -> R.drawable.jordan_50418
    "JP" -> R.drawable.japan_50417
    "KE" -> R.drawable.kenya_50419
    "KG" -> R.drawable.kyrgyzstan_50432
    "KH" -> R.drawable.cambodia_50365
    "KI" -> R.drawable.kiribati_50420
    "KR" -> R.drawable.south_korea_50505
    "KW" -> R.drawable.kuwait_50422
    "KZ" -> R.drawable.kazakhstan_50447
    "LA" -> R.drawable.laos_50424
    "LB" -> R.drawable.lebanon_50441
    "LI" -> R.drawable.liechtenstein_50436
    "LK" -> R.drawable.srilanka_50528
    "LR" -> R.drawable.liberia_50426
    "LS" -> R.drawable.lesotho_50430
    "LT" -> R.drawable.lithuania_50428
    "LU" -> R.drawable.luxembourg_50431
    "LV" -> R.drawable.latvia_50425
    "LY" -> R.drawable.libya_50427
    "MA" -> R.drawable.morocco_50449
    "MC" -> R.drawable.monaco_50448
    "MD" -> R.drawable.moldova_50472
    "ME" -> R.drawable.montenegro_50550
    "MG" -> R.drawable.madagascar_50435
    "MH" -> R.drawable.marshall_50442
    "MK" -> R.drawable.macedonia_50433
    "ML" -> R.drawable.mali_50437
    "MN" -> R.drawable.mongolia_50450
    "MO" -> R.drawable.macau_50434
    "MR" -> R.drawable.mauritania_50443
    "MT" -> R.drawable.malta_50444
    "MU" -> R.drawable.mauritius_50445
    "MW" -> R.drawable.malawi_50439
    "MX" -> R.drawable.mexico_50554
    "MY" -> R.drawable.malaysia_50440
    "MZ" -> R.drawable.mozambique_50454
    "NA" -> R.drawable.namibia_50455
    "NE" -> R.drawable.niger_50457
    "NG" -> R.drawable.nigeria_50461
    "NI" -> R.drawable.nicaragua_50471
    "NL" -> R.drawable.netherlands_50453
    "NO" -> R.drawable.norway_50465
    "NP" -> R.drawable.nepal_50460
    "NR" -> R.drawable.nauru_50452
    "NZ" -> R.drawable.new_50458
    "OM" -> R.drawable.oman_50477
    "PA" -> R.drawable.panama_50470
    "PE" -> R.drawable.peru_50473
    "PG" -> R.drawable.papua_50474
    "PH" -> R.drawable.philippines_50475
    "PK" -> R.drawable.pakistan_50466
    "PL" -> R.drawable.poland_50479
    "PR" -> R.drawable.puerto_50481
    "PT" -> R.drawable.portugal_50510
    "PW" -> R.drawable.palau_50468
    "PY" -> R.drawable.paraguay_50502
    "QA" -> R.drawable.qatar_50483
    "RO" -> R.drawable.romania_50485
    "RS" -> R.drawable.serbia_50529
    "RU" -> R.drawable.russia_50482
    "RW" -> R.drawable.rwanda_50486
    "SA" -> R.drawable.saudi_arabia_50516
    "SC" -> R.drawable.seychelles_50496
    "SD" -> R.drawable.sudan_50507
    "SE" -> R.drawable.sweden_50509
    "SG" -> R.drawable.singapore_50499
    "SI" -> R.drawable.slovenia_50504
    "SK" -> R.drawable.slovakia_50498
    "SL" -> R.drawable.sierra_50497
    "SM" -> R.drawable.san_marino_50525
    "SN" -> R.drawable.senegal_50495
    "SO" -> R.drawable.somalia_50500
    "SR" -> R.drawable.suriname_50508
    "SV" -> R.drawable.el_50415
    "SY" -> R.drawable.syria_50512
    "TD" -> R.drawable.chad_50345
    "TG" -> R.drawable.togo_50522
    "TH" -> R.drawable.thailand_50515
    "TJ" -> R.drawable.tajikistan_50519
    "TK" -> R.drawable.tokelau_50523
    "TM" -> R.drawable.turkmenistan_50551
    "TN" -> R.drawable.tunisia_50530
    "TO" -> R.drawable.tonga_50524
    "TR" -> R.drawable.turkey_50531
    "TV" -> R.drawable.tuvalu_50535
    "TW" -> R.drawable.taiwan_50513
    "TZ" -> R.drawable.tanzania_50514
    "UA" -> R.drawable.ukraine_50533
    "UG" -> R.drawable.uganda_50537
    "US" -> R.drawable.united_states_50539
    "UY" -> R.drawable.uruguay_50540
    "UZ" -> R.drawable.uzbekistan_50538
    "VE" -> R.drawable.venezuela_50542
    "VN" -> R.drawable.vietnam_50543
    "VU" -> R.drawable.vanuatu_50541
    "WS" -> R.drawable.samoa_50492
    "XK" -> R.drawable.kosovo_50421
    "YE" -> R.drawable.yemen_50545
    "ZA" -> R.drawable.south_africa_50501
    "ZM" -> R.drawable.zambia_50547
    "ZW" -> R.drawable.zimbabwe_50546
    else -> R.drawable.circle_badge
}

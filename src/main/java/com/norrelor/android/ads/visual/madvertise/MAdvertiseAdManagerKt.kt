package com.norrelor.android.ads.visual.madvertise

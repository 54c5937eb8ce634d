/*
 * Downloads text from a URL on a new background thread and delivers the body or an error message
 * to a listener on the main thread. fetch stores the URL and starts a Thread that runs this
 * object's run. run opens the connection, installs TLSSocketFactory for HTTPS, reads the body for
 * a 200 response and reports anything else as a failure. Results go through a Handler bound to the
 * main Looper, so listener callbacks run on the UI thread even though the network work does not.
 */
package com.lanrovo.cmp.utils.parse

import android.os.Handler
import android.os.Looper
import com.lanrovo.cmp.listener.JsonFetcherListener
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import javax.net.ssl.HttpsURLConnection

class JsonFetch(private val mListener: JsonFetcherListener?) : Runnable {
    /**
     * Bound to the main looper, so callbacks posted here run on the UI thread whichever thread
     * posts them.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    private lateinit var mUrl: String

    /**
     * The null check runs when the posted task executes, so with no listener the message is simply
     * dropped.
     */
    private fun failure(message: String) {
        mHandler.post(object : Runnable {
            override fun run() {
                if (mListener != null) mListener!!.onFailure(message)
            }
        })
    }

    private fun success(response: String) {
        mHandler.post(object : Runnable {
            override fun run() {
                if (mListener != null) mListener!!.onSuccess(response)
            }
        })
    }

    /**
     * run reads mUrl, so it has to be set before the thread starts. Each call starts a separate
     * thread.
     */
    fun fetch(url: String) {
        mUrl = url
        val thread = Thread(this)
        thread.start()
    }

    override fun run() {
        var conn: HttpURLConnection? = null
        var stream: InputStream? = null
        try {
            // Failures while creating the connection return early, so the code after this point
            // always has a non-null conn.
            conn = URL(mUrl).openConnection() as HttpURLConnection
        } catch (e: MalformedURLException) {
            failure("MalformedURLException: " + e.message)
            return
        } catch (e: IOException) {
            failure("IO exception: " + e.message)
            return
        }
        try {
            conn!!.connectTimeout = TIMEOUT
            conn.useCaches = false

            if (conn is HttpsURLConnection) {
                val factory = TLSSocketFactory()
                (conn as HttpsURLConnection).sslSocketFactory = factory
            }

            conn.connect()
            // Only 200 counts as success. Codes such as 204 or 404 go to failure with the code in
            // the message.
            if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                stream = conn.inputStream
                val iStream = BufferedInputStream(stream)
                val reader = BufferedReader(InputStreamReader(iStream))
                val buffer = StringBuilder()
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    buffer.append(line)
                }
                val response = buffer.toString()
                success(response)
            } else {
                failure("Server error: " + conn.responseCode)
            }
        } catch (e: MalformedURLException) {
            failure("MalformedURLException: " + e.message)
        } catch (e: IOException) {
            failure("IO exception: " + e.message)
        } finally {
            // Errors while closing are printed but not reported, because success or failure has
            // already been posted.
            try {
                stream?.close()
                conn?.disconnect()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * Applies to connecting only; 30000 ms is 30 seconds.
         */
        const val TIMEOUT = 30000 // 30 sekundi (30000 ms)
    }
}

/*
 * Sends a JSON string by HTTP POST on a new background thread and reports the response body or an
 * error to a listener on the main thread. post stores the URL and body in fields and then starts a
 * Thread that runs this object's run. run sets a 2000 ms connect timeout and the JSON content
 * type, installs a TLSSocketFactory for HTTPS and writes the body as UTF-8. It reads the reply
 * only when the status is 200. Callbacks are posted through a main-looper Handler, so the listener
 * runs on the UI thread.
 */
package com.lanrovo.cmp.utils.parse

import android.os.Handler
import android.os.Looper
import com.lanrovo.cmp.listener.JsonPostListener
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import javax.net.ssl.HttpsURLConnection

class JsonPost(private val mListener: JsonPostListener?) : Runnable {
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    private lateinit var mUrl: String
    /**
     * Set by post before the thread starts. run dereferences it with !!, so calling run directly
     * without post throws.
     */
    private var mJson: String? = null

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
     * Both fields must be set before start, because the new thread reads them in run.
     */
    fun post(url: String, json: String) {
        mUrl = url
        mJson = json
        val thread = Thread(this)
        thread.start()
    }

    override fun run() {
        var conn: HttpURLConnection? = null
        var stream: InputStream? = null
        try {
            conn = URL(mUrl).openConnection() as HttpURLConnection
        } catch (e: MalformedURLException) {
            failure("MalformedURLException: " + e.message)
            return
        } catch (e: IOException) {
            failure("IO exception: " + e.message)
            return
        }
        try {
            conn!!.connectTimeout = 2000
            conn.useCaches = false
            // The method and headers are set before the output stream is requested, since
            // requesting the stream opens the connection and headers can't be changed afterwards.
            conn.requestMethod = "POST"
            conn.setRequestProperty("Content-Type", "application/json")

            if (conn is HttpsURLConnection) {
                val factory = TLSSocketFactory()
                (conn as HttpsURLConnection).sslSocketFactory = factory
            }

            // Requesting the output stream already connects, so the later connect() call has no
            // further effect.
            val os = conn.outputStream
            // Encoding is fixed to UTF-8 so that non-ASCII JSON does not depend on the platform's
            // default charset.
            os.write(mJson!!.toByteArray(charset("UTF-8")))
            os.close()

            conn.connect()
            // Only 200 is treated as success; for example, a 201 reply is reported as "Server
            // error: 201".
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
            // The stream is closed before disconnecting. Close errors are printed only, because a
            // result has already been posted.
            try {
                stream?.close()
                conn?.disconnect()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}

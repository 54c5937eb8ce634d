/*
 * Sends the stored PremiumRequest as a JSON body in a POST to the premium endpoint through the
 * given client and returns the HTTP response.
 */
package app.billing2

import app.model.a.PremiumRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class PremiumUpdateJob(private val body: PremiumRequest) {
    suspend fun execute(client: HttpClient) = client
        .post("Pillow/user/v2/users/me/premium") {
            contentType(ContentType.Application.Json)
            setBody(body)
        }
}

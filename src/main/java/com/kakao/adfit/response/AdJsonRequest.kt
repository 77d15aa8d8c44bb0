/*
 * Runs a GET request for an ad JSON document and turns it into an AdResponse holding at most
 * maxAds ads. Success goes to onResponse and failures go to onError. parseNetworkResponse decodes
 * the body and calls parseAds, which checks status, id and ads. Any failure comes back as a
 * Response.error. The error listener given to the superclass routes through notifyError.
 * Subclasses supply createOrNull, which returns null for ads it cannot build so they are skipped.
 */
package com.kakao.adfit.response

import com.kakao.adfit.ads.AdError
import com.kakao.adfit.ads.AdParseError
import com.kakao.adfit.common.volley.Request
import com.kakao.adfit.common.volley.Response
import com.kakao.adfit.common.volley.ServerError
import com.kakao.adfit.common.volley.VolleyError
import com.kakao.adfit.http.HttpHeaderParser
import com.kakao.adfit.log.Logger
import com.kakao.adfit.network.DefaultRetryPolicy
import com.kakao.adfit.network.Header
import com.kakao.adfit.network.NetworkResponse
import org.json.JSONObject
import java.net.HttpURLConnection
import kotlin.math.min

/**
 * JSON 응답 데이터 처리
 */
abstract class AdJsonRequest<T : Ad>(
    url: String,
    private val createOrNull: (JSONObject) -> T?,
    private val maxAds: Int,
    private val headers: Map<String, String>,
    private val onResponse: (AdResponse<T>) -> Unit,
    private val onError: (errorCode: Int?, message: String, options: AdOptions?) -> Unit
) : Request<AdResponse<T>>(
    Request.Method.GET,
    url,
    { error -> notifyError(event = onError, error = error) }
) {

    init {
        // JSON 캐시 사용안함
        setShouldCache(false)

        // 요청 재시도 횟수 파라미터(maxNumRetries)를 0으로 설정
        setRetryPolicy(DefaultRetryPolicy(3000, 0, 0f))
    }

    override fun getHeaders(): Map<String, String> {
        return headers
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<AdResponse<T>> {
        return try {
            // An unknown or malformed charset name makes charset() throw a subclass of
            // IllegalArgumentException, so decoding falls back to UTF-8.
            val raw = try {
                response.data.toString(charset(HttpHeaderParser.parseCharset(response.headers)))
            } catch (e: IllegalArgumentException) {
                response.data.toString(Charsets.UTF_8)
            }

            // A null header list becomes empty, so isInspection ends up false.
            val adResponse = parseAds(raw, response.allHeaders ?: emptyList())

            Response.success<AdResponse<T>>(
                adResponse,
                HttpHeaderParser.parseCacheHeaders(response)
            )
        } catch (e: AdParseError) {
            Response.error(e)
        } catch (e: Exception) {
            Response.error(AdParseError(AdError.INVALID_AD, "response parsing error[$e]"))
        }
    }

    /**
     * {
     *   "status": "OK" or "NO_AD",
     *   "id": "response id",
     *   "ads": [
     *     { ... },
     *     ...
     *   ],
     *   "options": { ... }
     * }
     */
    @Suppress("ComplexMethod")
    private fun parseAds(json: String, responseHeaders: List<Header>): AdResponse<T> {
        val root = JSONObject(json)
        // optString yields an empty string when status is absent, which lands in the else branch
        // as "No status".
        return when (val status = root.optString("status")) {
            "OK" -> {
                val id = root.optString("id")
                if (id.isBlank()) throw AdParseError(AdError.INVALID_AD, "No id")

                val ads = root.optJSONArray("ads") ?: throw AdParseError(AdError.INVALID_AD, "No ads")
                if (ads.length() <= 0) throw AdParseError(AdError.INVALID_AD, "Empty ads")

                // The loop stops at maxAds valid ads, so with maxAds 2 and five valid ads, results
                // holds the first two.
                val capacity = min(maxAds, ads.length())
                val results = ArrayList<T>(capacity)
                // Entries that are not objects, or that createOrNull rejects, are skipped without
                // counting toward maxAds. With maxAds 2 and ads [valid, invalid, valid], results
                // holds the first and third.
                for (i in 0 until ads.length()) {
                    if (results.size >= maxAds) break
                    val ad = ads.optJSONObject(i)?.let { createOrNull(it) }
                    if (ad != null) {
                        results.add(ad)
                    }
                }

                // Reached when every entry was rejected; the error message carries the raw array.
                if (results.isEmpty()) {
                    throw AdParseError(AdError.INVALID_AD, "Invalid ads: [ads = $ads]")
                }

                val options = AdOptionsParser.parse(root, "options")

                // The header name match is case-sensitive and only the first match counts; its
                // value must be exactly "true".
                val isInspectionHeader = responseHeaders.firstOrNull { it.name == RESPONSE_HEADER_INSPECTION }
                val isInspection = isInspectionHeader?.value == "true"

                AdResponse(json, id, results, options, isInspection)
            }

            "NO_AD" -> {
                // Even with no ad, the parsed options travel inside the error and reach onError.
                throw AdParseError(AdError.NO_AD, "No AD", AdOptionsParser.parse(root, "options"))
            }

            else -> {
                if (status.isBlank()) {
                    throw AdParseError(AdError.INVALID_AD, "No status")
                } else {
                    throw AdParseError(AdError.INVALID_AD, "Invalid status: [status = $status]")
                }
            }
        }
    }

    override fun deliverResponse(response: AdResponse<T>) {
        onResponse(response)
    }

    companion object {
        private const val RESPONSE_HEADER_INSPECTION = "X-Kakao-Ad-Inspection"

        private fun notifyError(
            event: (errorCode: Int?, message: String, options: AdOptions?) -> Unit,
            error: VolleyError
        ) {
            if (error is AdParseError) {
                // Keeps the parser's own code and options, so NO_AD reaches the caller as NO_AD
                // and not as HTTP_FAILED.
                event(error.errorCode, error.message!!, error.options)
            } else {
                // onError fires before any hint is logged, and options are null for transport
                // failures.
                event(AdError.HTTP_FAILED.errorCode, "response error[$error]", null)
                if (error is ServerError) {
                    val networkResponse = error.networkResponse
                    if (networkResponse != null) {
                        // Only 400 and 403 responses log a hint; other status codes are reported
                        // without one.
                        when (networkResponse.statusCode) {
                            HttpURLConnection.HTTP_BAD_REQUEST -> Logger.warn("Check your client ID, please.")
                            HttpURLConnection.HTTP_FORBIDDEN -> Logger.warn("Check your package name and client ID, please.")
                        }
                    }
                }
            }
        }
    }
}

/*
 * Response text with the ids of its question and its response.
 */
package com.brirelor.objects.howto

class HowToResponse {
    var howToQuestionId: Long = 0
    var howToResponseId: Long = 0
    var howToResponseText: String? = null
}

/*
 * Receives one boolean result from each nested condition or group.
 */
package com.jaldeza.web.content.tags;

interface EvaluationListener {
    void updateEvaluationResult(boolean result);
}

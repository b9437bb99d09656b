/*
 * Classifies the result of a root delete command and logs the outcome to the tracer. Success is
 * found by case-sensitive matching of "Success" or "success" in stdout, a null result or null
 * stderr counts as an internal error, and "Permission denied" in stderr counts as a permission
 * failure.
 */
package com.solmera.gamecenter.util;

import com.solmera.gamecenter.log.Tracer;

final class DeleteResultCallback implements RootUtil.CommandCallback {

    @Override
    public void onResult(RootUtil.CommandResult result) {
        if (result == null) {
            Tracer.getInstance().debug("DELETE_FAILED_INTERNAL_ERROR");
        } else if (result.output != null && (result.output.contains("Success") || result.output.contains("success"))) {
            Tracer.getInstance().debug("DELETE_SUCCEEDED");
        } else if (result.errorOutput == null) {
            Tracer.getInstance().debug("DELETE_FAILED_INTERNAL_ERROR");
        } else if (result.errorOutput.contains("Permission denied")) {
            Tracer.getInstance().debug("DELETE_FAILED_PERMISSION_DENIED");
        }
    }
}

/*
 * Maps the first character of a root command's stdout to an install flag and passes it to the
 * wrapped InstallCallback. A '1' gives "-f", a '2' gives "-s", and anything else gives an empty
 * string.
 */
package com.solmera.gamecenter.util;

final class ResultCodeCallback implements RootUtil.CommandCallback {
    final ApkInstaller.InstallCallback callback;

    ResultCodeCallback(ApkInstaller.InstallCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(RootUtil.CommandResult result) {
        // The output is parsed only for exit code 0 with non-empty stdout. Everything else falls
        // through to the empty flag.
        if (result.exitCode == 0 && result.output != null && result.output.length() > 0) {
            try {
                // Only the first character is read. For example, stdout "2abc" parses to 2 and
                // gives "-s".
                int code = Integer.parseInt(result.output.substring(0, 1));
                switch (code) {
                    case 1:
                        if (callback != null) {
                            callback.onResult("-f");
                        }
                        return;
                    case 2:
                        if (callback != null) {
                            callback.onResult("-s");
                        }
                        return;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (callback != null) {
            callback.onResult("");
        }
    }
}

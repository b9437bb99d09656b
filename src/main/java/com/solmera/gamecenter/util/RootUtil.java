/*
 * Runs shell command lists through su or sh on an AsyncTask and reports a CommandResult to a
 * callback, and also checks the device for root. Every execCommand overload funnels into the
 * String[] form, which starts a new CommandTask. The task writes each command to the shell's stdin
 * followed by exit, drains stdout and stderr on two reader threads, and waits for the shell to
 * end. The result goes to the callback from onPostExecute, so on the main thread.
 */
package com.solmera.gamecenter.util;

import android.os.AsyncTask;
import android.os.Build;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 用来处理ROOT的工具类
 */
public class RootUtil {

    public static final String SU_BIN_PATH = "/system/bin/su";
    public static final String SU_XBIN_PATH = "/system/xbin/su";
    public static final String KINGSU_PATH = "/system/xbin/kingsu";
    public static final String SU_CMD = "su";
    public static final String SH_CMD = "sh";
    public static final String SU_NAME = "su";
    public static final String EXIT_CMD = "exit\n";
    public static final String NEWLINE = "\n";

    private RootUtil() {
        throw new AssertionError();
    }


    public interface CommandCallback {

        void onResult(CommandResult result);
    }

    public static class CommandResult {

        public int exitCode;
        public String output;
        public String errorOutput;

        public CommandResult(int exitCode) {
            this.exitCode = exitCode;
        }

        public CommandResult(int exitCode, String output, String errorOutput) {
            this.exitCode = exitCode;
            this.output = output;
            this.errorOutput = errorOutput;
        }
    }

    public static void execCommand(String command, boolean isRoot, CommandCallback callback) {
        // The overloads without a flag default isNeedResultMsg to true.
        execCommand(new String[]{command}, isRoot, true, callback);
    }


    public static void execCommand(List<String> commands, boolean isRoot, CommandCallback callback) {
        // A null list is passed on as a null array, which the task turns into exit code -1 with
        // null output.
        execCommand(commands == null ? null : commands.toArray(new String[0]), isRoot, true, callback);
    }


    public static void execCommand(String[] commands, boolean isRoot, CommandCallback callback) {
        execCommand(commands, isRoot, true, callback);
    }


    public static void execCommand(String command, boolean isRoot, boolean isNeedResultMsg, CommandCallback callback) {
        execCommand(new String[]{command}, isRoot, isNeedResultMsg, callback);
    }


    public static void execCommand(List<String> commands, boolean isRoot, boolean isNeedResultMsg, CommandCallback callback) {
        execCommand(commands == null ? null : commands.toArray(new String[0]), isRoot, isNeedResultMsg, callback);
    }


    /**
     * @param commands        要处理的命令
     * @param isRoot          是否ROOT
     * @param isNeedResultMsg 是否需要结果
     */
    public static void execCommand(String[] commands, boolean isRoot, boolean isNeedResultMsg, CommandCallback callback) {
        // Each call creates and runs a new single-use task, and the call returns before the
        // commands run.
        new CommandTask(commands, isRoot, isNeedResultMsg, callback).execute();
    }


    /**
     * 判断是否存在可执行的kingsu
     */
    public static boolean hasKingSu() {
        // The file must exist and ls must show an executable or setuid bit in the owner execute
        // slot.
        return new File(KINGSU_PATH).exists() && isSuBinary(KINGSU_PATH);
    }

    /**
     * 判断是否ROOT
     */
    public static boolean isRooted() {
        // A test-keys build counts as rooted even when neither su binary is present.
        return hasTestKeys() ||
                (new File(SU_BIN_PATH).exists() && isSuBinary(SU_BIN_PATH)) ||
                (new File(SU_XBIN_PATH).exists() && isSuBinary(SU_XBIN_PATH));
    }

    /**
     * 如果系统TAG为TEST－KEY，则判断已经ROOT
     */
    private static boolean hasTestKeys() {
        String buildTags = Build.TAGS;
        return buildTags != null && buildTags.contains("test-keys");
    }


    private static boolean isSuBinary(String path) {
        Process process = null;
        try {
            // Reads the mode string from the first line of ls output. Its fourth character is the
            // owner execute slot.
            process = Runtime.getRuntime().exec("ls -l " + path);
            process.waitFor();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = reader.readLine();
            // Empty output, or a first line shorter than four characters, means no usable mode
            // string.
            if (line == null || line.length() < 4 ) {
                return false;
            }
            char flag = line.charAt(3);
            // For example, "-rwsr-xr-x" has 's' at index 3 and passes, while "-rw-r--r--" has '-'
            // and fails.
            return flag == 's' || flag == 'x';
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        // Reached only after an exception, so any failure to run or read ls counts as not a su
        // binary.
        return false;
    }

    private static class CommandTask extends AsyncTask<Void, Void, CommandResult> {
        private String[] commands;
        private boolean isRoot;
        private boolean isNeedResultMsg;
        private CommandCallback callback;


        public CommandTask(String[] commands, boolean isRoot, boolean isNeedResultMsg, CommandCallback callback) {
            this.commands = commands;
            this.isRoot = isRoot;
            this.isNeedResultMsg = isNeedResultMsg;
            this.callback = callback;
        }

        /**
         * 执行具体的ROOT命令
         */
        @Override
        protected CommandResult doInBackground(Void... params) {
            // An empty or missing command list gives -1 and null outputs without starting a
            // process, whatever isNeedResultMsg says.
            if (commands == null || commands.length == 0) {
                return new CommandResult(-1, null, null);
            }
            Process process = null;
            DataOutputStream os = null;
            Thread successReader = null;
            StringBuilder successMsg = new StringBuilder();
            Thread errorReader = null;
            StringBuilder errorMsg = new StringBuilder();

            // Both branches resolve to su when isRoot is set and to sh otherwise.
            String shell = RootUtil.hasKingSu() ? isRoot ? RootUtil.SU_CMD : SH_CMD : (isRoot ? RootUtil.SU_CMD : SH_CMD);
            int result = -1;

            try {
                process = Runtime.getRuntime().exec(shell);
                // 执行失败时也读取进程的输出
                // Both outputs are read from the start, each on a thread of its own, so that a full
                // pipe never blocks the shell, and waitFor with it.
                successReader = readLines(process.getInputStream(), successMsg);
                errorReader = readLines(process.getErrorStream(), errorMsg);
                os = new DataOutputStream(process.getOutputStream());
                for (String command : commands) {
                    // Null entries are skipped, so a list of only nulls still runs a shell that
                    // just exits.
                    if (null == command) {
                        continue;
                    }
                    os.write(command.getBytes());
                    os.writeBytes(RootUtil.NEWLINE);
                    os.flush();
                }
                // Without exit the shell would keep reading stdin and waitFor would not return. A
                // bare exit gives the status of the last command.
                os.writeBytes(RootUtil.EXIT_CMD);
                os.flush();

                result = process.waitFor();
            } catch (IOException e) {
                e.printStackTrace();
                // Any failure to start or talk to the shell reports -1, and output collected so
                // far is still returned.
                result = -1;
            } catch (Exception e) {
                e.printStackTrace();
                result = -1;
            } finally {
                try {
                    if (os != null) {
                        // Closing stdin first and then joining both readers makes sure the
                        // builders are complete before they are read below.
                        os.close();
                    }
                    if (successReader != null) {
                        successReader.join();
                    }
                    if (errorReader != null) {
                        errorReader.join();
                    }
                    if (process != null) {
                        process.destroy();
                    }
                } catch (IOException | InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Output is returned only when asked for and when a process was actually started. For
            // example, if exec throws, process stays null and the result is -1 with null output.
            boolean withMsg = isNeedResultMsg && process != null;
            return new CommandResult(result, withMsg ? successMsg.toString() : null, withMsg ? errorMsg.toString() : null);
        }

        /**
         * Reads the stream to its end on a new thread. Lines are joined with no separator, so
         * "a\nb" becomes "ab".
         */
        private static Thread readLines(final InputStream in, final StringBuilder msg) {
            Thread reader = new Thread() {
                @Override
                public void run() {
                    BufferedReader lines = new BufferedReader(new InputStreamReader(in));
                    try {
                        String s;
                        while ((s = lines.readLine()) != null) {
                            msg.append(s);
                        }
                        lines.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            };
            reader.start();
            return reader;
        }

        @Override
        protected void onPostExecute(CommandResult commandResult) {
            deliverResult(commandResult);
        }

        /**
         * Runs on the main thread through onPostExecute. With no callback the result is dropped.
         */
        protected void deliverResult(CommandResult result) {
            if (callback != null) {
                callback.onResult(result);
            }
            super.onPostExecute(result);
        }
    }
}

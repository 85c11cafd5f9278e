/*
 * Sets mode 755 on a path by running the chmod command, and reports a failure on standard output
 * instead of throwing.
 */
package LinuxCommandExecutor;

public class LinuxCommandExecutor_2 {

    public void givePermission(String path) {
        try {
            Process process = new ProcessBuilder("chmod", "755", path).inheritIO().start();
            // waitFor blocks until chmod exits, and a nonzero exit code means the mode was not
            // changed.
            if (process.waitFor() != 0) {
                System.out.println("chmod failed on:" + path);
            }
        } catch (Exception e) {
            System.out.println("Exception at givePermission:" + e.getMessage());
        }
    }
}

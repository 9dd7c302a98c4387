/*
 * Copies a throwable's class name, message, stack trace, cause and suppressed throwables into a
 * tree of final fields.
 */
package crash.report;

import java.util.LinkedList;
import java.util.Set;

public final class ThrowableInfo {
    public final String          className;
    public final String          message;
    public final ThrowableInfo   cause;
    public final StackTraceElement[] stackTrace;
    public final ThrowableInfo[]  suppressed;

    public ThrowableInfo(Set<Throwable> handled, Throwable throwable) {
        // The same handled set is shared through the recursion. Adding each throwable before
        // descending breaks cycles: an already-visited cause becomes null, and visited suppressed
        // entries are skipped.
        handled.add(throwable);

        message = throwable.getMessage();
        if(throwable.getCause() != null && !handled.contains(throwable.getCause())) {
            cause = new ThrowableInfo(handled, throwable.getCause());
        } else {
            cause = null;
        }
        className = throwable.getClass().getName();

        Throwable[] throwables = throwable.getSuppressed();
        LinkedList<ThrowableInfo> infoList = new LinkedList<>();
        for(int i = 0, l = throwables.length; i < l; i++) {
            if(!handled.contains(throwables[i])) infoList.add(new ThrowableInfo(handled, throwables[i]));
        }
        // This is an empty array, never null, when nothing is suppressed or every suppressed
        // throwable was already handled.
        suppressed = infoList.toArray(new ThrowableInfo[0]);

        stackTrace = throwable.getStackTrace();
    }
}

/*
 * Keeps one Session per namespace in a static map and tracks which one is current. register either
 * updates an existing session's options or creates and stores a new session, and the first session
 * stored becomes current. setCurrentByNamespace switches current to a namespace that is already
 * registered, and getCurrent returns the current session's handle, or null before any
 * registration.
 */
package registry;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import options.SessionOption;
import options.SessionOwner;

import api.SessionHandle;

import core.Session;

public class SessionRegistry {
    private static final Map<String, Session> sessions = new HashMap<>();
    private static Session current = null;

    public static SessionHandle getCurrent() {
        Session session = current;
        SessionHandle sessionHandle = null;
        if (session != null) {
            sessionHandle = session.getHandle();
        }
        return sessionHandle;
    }

    public static synchronized SessionHandle register(Context context, String namespace, SessionOwner sessionOwner, SessionOption... options) {
        Session session = sessions.get(namespace);
        if (session != null) {
            // For an existing namespace the new options replace the session's options, with the
            // owner appended as the last entry.
            List optionList = new ArrayList<>(Arrays.asList(options));
            optionList.add(sessionOwner);
            session.setOptions(optionList);
        } else {
            session = new Session(context, namespace, sessionOwner, Arrays.asList(options));
            putSession(session);
        }
        return session.getHandle();
    }

    private static synchronized boolean putSession(Session session) {
        boolean replaced;
        String namespace = session.getNamespace();
        replaced = sessions.put(namespace, session) != null;
        // Only the first session stored becomes current on its own; for example, after registering
        // "a" then "b", current stays "a" until setCurrentByNamespace switches it.
        if (current == null) {
            current = session;
        }
        return replaced;
    }

    public static synchronized boolean setCurrentByNamespace(SessionHandle sessionHandle) {
        Session session = sessions.get(sessionHandle.getNamespace());
        if (session != null) {
            current = session;
            return true;
        }
        // For an unknown namespace, current stays as it was.
        return false;
    }
}

// Stand-in for net.minecraftforge.eventbus.EventBus (Forge): in-order delivery by event type, cancelled events stop.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    /**
     * Plain registration order with no priorities, unlike Forge, which calls listeners by
     * EventPriority, highest first.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    /** type == null: the consumer's parameter type is learnt per event class from the lambda's own cast. */
    private record Listener(Class<?> type, Consumer<Event> action, Map<Class<?>, Boolean> accepts) {}

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add(new Listener(null, (Consumer<Event>) listener, new HashMap<>()));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) {
        listeners.add(new Listener(type, (Consumer<Event>) listener, null));
    }

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        for (Method m : cls.getDeclaredMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != statics) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("@SubscribeEvent method needs one Event parameter: " + m);
            m.setAccessible(true);
            Object receiver = statics ? null : target;
            listeners.add(new Listener(m.getParameterTypes()[0], e -> invoke(m, receiver, e), null));
        }
    }

    private static void invoke(Method m, Object receiver, Event e) {
        try {
            m.invoke(receiver, e);
        } catch (InvocationTargetException x) {
            if (x.getCause() instanceof RuntimeException r) throw r;
            if (x.getCause() instanceof Error err) throw err;
            throw new RuntimeException(x.getCause());
        } catch (IllegalAccessException x) {
            throw new IllegalStateException(x);
        }
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners) {
            // Stops at the first cancellation; Forge still calls listeners that ask to receive
            // cancelled events.
            if (event.isCanceled()) break;
            if (l.type != null) {
                if (l.type.isInstance(event)) l.action.accept(event);
                continue;
            }
            Boolean known = l.accepts.get(event.getClass());
            if (Boolean.FALSE.equals(known)) continue;
            try {
                // Forge resolves a lambda listener's event type when it is added; here it is
                // learnt on the first post of each event class, by whether the argument cast
                // fails.
                l.action.accept(event);
                l.accepts.put(event.getClass(), true);
            } catch (ClassCastException x) {
                if (known != null || !isLambdaCast(x, event)) throw x;
                l.accepts.put(event.getClass(), false);
            }
        }
        return event.isCanceled();
    }

    /** The lambda's argument cast fails before its body runs: the first visible frame is this bus. A hot cast site may throw
     *  the JVM's preallocated exception without message or stack (OmitStackTraceInFastThrow): taken as that cast too. */
    private static boolean isLambdaCast(ClassCastException x, Event event) {
        StackTraceElement[] st = x.getStackTrace();
        if (st.length == 0 && x.getMessage() == null) return true;
        String msg = String.valueOf(x.getMessage());
        return st.length > 0 && msg.contains(event.getClass().getName())
                && (st[0].getClassName().equals(EventBus.class.getName()) || st[0].getClassName().contains("$$Lambda"));
    }
}

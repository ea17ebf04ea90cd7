package com.welneno.infoloc.stubs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Binder;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the Google Play services map renderer, which isn't here: without it the real
 * SupportMapFragment (play-services-maps 17.0.0) shows an error text and never calls the app's
 * OnMapReadyCallback. install() puts proxies of the library's own interfaces (the creator that makes
 * map fragments, IGoogleMapDelegate, and the camera-update and bitmap-descriptor factories) where the
 * library looks for them, so the real fragment hands the app a GoogleMap that keeps its markers and
 * camera here and draws them plainly. The library keeps these in statics between tests: reset() them.
 */
public final class StandInMap {

    /** The markers the app added, by id. */
    public final Map<String, MarkerOptions> markers = new LinkedHashMap<>();
    public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private final IGoogleMapDelegate delegate;
    private int nextId;

    /** What a factory-made IObjectWrapper carries: the factory method and its arguments. */
    private static final class Made {
        final String method;
        final Object[] args;

        Made(String method, Object[] args) {
            this.method = method;
            this.args = args;
        }
    }

    private interface Answer {
        Object answer(Object[] args) throws Throwable;
    }

    private StandInMap() {
        Map<String, Answer> answers = new HashMap<>();
        answers.put("addMarker", args -> {
            MarkerOptions options = (MarkerOptions) args[0];
            String id = "m" + nextId++;
            markers.put(id, options);
            Map<String, Answer> marker = new HashMap<>();
            marker.put("getId", x -> id);
            marker.put("remove", x -> markers.remove(id));
            marker.put("getPosition", x -> options.getPosition());
            marker.put("getTitle", x -> options.getTitle());
            // zzj() is the marker's hashCode, zzj(other) its equals
            marker.put("zzj", x -> x == null ? (Object) id.hashCode() : (Object) (x[0] != null
                    && id.equals(((com.google.android.gms.internal.maps.zzt) x[0]).getId())));
            return fake(com.google.android.gms.internal.maps.zzt.class, marker);
        });
        answers.put("moveCamera", args -> move((Made) ObjectWrapper.unwrap((IObjectWrapper) args[0])));
        answers.put("animateCamera", args -> move((Made) ObjectWrapper.unwrap((IObjectWrapper) args[0])));
        answers.put("getCameraPosition", args -> camera);
        answers.put("clear", args -> {
            markers.clear();
            return null;
        });
        delegate = fake(IGoogleMapDelegate.class, answers);
    }

    private Object move(Made update) {
        if (update.method.equals("newCameraPosition")) {
            camera = (CameraPosition) update.args[0];
        } else if (update.method.equals("newLatLngZoom")) {
            camera = CameraPosition.fromLatLngZoom((LatLng) update.args[0], (float) update.args[1]);
        }
        return null;
    }

    /** Installs a new stand-in renderer; SupportMapFragments made from now on use it. */
    public static StandInMap install() throws Exception {
        reset();
        StandInMap map = new StandInMap();
        Map<String, Answer> fragment = new HashMap<>();
        fragment.put("onCreateView", args -> {
            LayoutInflater inflater = ObjectWrapper.unwrap((IObjectWrapper) args[0]);
            return ObjectWrapper.wrap(map.view(inflater.getContext()));
        });
        fragment.put("getMapAsync", args -> {
            com.google.android.gms.maps.internal.zzap callback = (com.google.android.gms.maps.internal.zzap) args[0];
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    callback.zza(map.delegate);
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                }
            });
            return null;
        });
        Map<String, Answer> creator = new HashMap<>();
        creator.put("zzc", args -> fake(IMapFragmentDelegate.class, fragment));
        creator.put("zze", args -> fake(ICameraUpdateFactoryDelegate.class, null));
        creator.put("zzf", args -> fake(com.google.android.gms.internal.maps.zze.class, null));
        setStatic(Class.forName("com.google.android.gms.maps.internal.zzbz"), "zzcl",
                fake(com.google.android.gms.maps.internal.zze.class, creator));
        return map;
    }

    /** Takes the stand-in out and clears what the library keeps in statics between tests. */
    public static void reset() throws Exception {
        setStatic(Class.forName("com.google.android.gms.maps.internal.zzbz"), "zzcl", null);
        setStatic(MapsInitializer.class, "zzbm", false);
        setStatic(CameraUpdateFactory.class, "zzf", null);
        setStatic(BitmapDescriptorFactory.class, "zzcm", null);
        setStatic(Class.forName("com.google.android.gms.common.internal.zzp"), "zzeo", false);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** A proxy of a library interface: the named answers, else a plain default for the return type. */
    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, Map<String, Answer> answers) {
        Binder binder = new Binder();
        Map<Method, Object> children = new HashMap<>();
        InvocationHandler handler = (self, method, args) -> {
            String name = method.getName();
            if (method.getDeclaringClass() == Object.class) {
                return name.equals("equals") ? (Object) (self == args[0])
                        : name.equals("hashCode") ? (Object) System.identityHashCode(self) : type.getSimpleName();
            }
            if (name.equals("asBinder") && method.getParameterCount() == 0) {
                return binder;
            }
            Answer answer = answers == null ? null : answers.get(name);
            if (answer != null) {
                return answer.answer(args);
            }
            Class<?> returns = method.getReturnType();
            if (returns == boolean.class) {
                return false;
            } else if (returns == int.class) {
                return 0;
            } else if (returns == float.class) {
                return 0f;
            } else if (returns == long.class) {
                return 0L;
            } else if (returns == double.class) {
                return 0d;
            } else if (returns == IObjectWrapper.class) {
                return ObjectWrapper.wrap(new Made(name, args == null ? new Object[0] : args));
            } else if (IInterface.class.isAssignableFrom(returns)) {   // e.g. getUiSettings(): one child each
                return children.computeIfAbsent(method, m -> fake(returns, null));
            }
            return null;
        };
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    /** The renderer's view: the markers around the camera's target, with their titles. */
    private View view(Context context) {
        return new View(context) {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void onDraw(Canvas canvas) {
                canvas.drawColor(0xFFE8F0D8);
                double scale = 256 * Math.pow(2, camera.zoom) / 360.0;   // pixels per degree
                paint.setTextSize(36);
                for (MarkerOptions marker : markers.values()) {
                    float x = (float) (getWidth() / 2.0 + (marker.getPosition().longitude - camera.target.longitude) * scale);
                    float y = (float) (getHeight() / 2.0 - (marker.getPosition().latitude - camera.target.latitude) * scale);
                    paint.setColor(0xFFD32F2F);
                    canvas.drawCircle(x, y, 18, paint);
                    paint.setColor(0xFF000000);
                    canvas.drawText(String.valueOf(marker.getTitle()), x + 24, y + 12, paint);
                }
                canvas.drawText(String.format(Locale.US, "%.4f, %.4f", camera.target.latitude,
                        camera.target.longitude), 16, getHeight() - 24, paint);
            }
        };
    }
}

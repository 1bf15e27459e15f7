// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): how values are stored and read
// back. Stored values are Strings, Longs, Doubles, Booleans and sorted maps of children (never empty, no null
// children); a map, list or plain Java object (its public getters and fields) written becomes children, and a whole
// number reads back as a Long.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

final class Values {

    private static final int MAX_DEPTH = 500;

    /**
     * Keys that are 32-bit integers come first, in numeric order; then the other keys in string order.
     */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer intA = intKey(a);
            Integer intB = intKey(b);
            if (intA != null && intB != null) {
                return intA.compareTo(intB);
            }
            if (intA != null) {
                return -1;
            }
            if (intB != null) {
                return 1;
            }
            return a.compareTo(b);
        }
    };

    private Values() {
    }

    static Integer intKey(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})") || key.equals("-0")) {
            return null;
        }
        long value = Long.parseLong(key);
        if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) {
            return null;
        }
        return (int) value;
    }

    static SortedMap<String, Object> newChildren() {
        return new TreeMap<>(KEY_ORDER);
    }

    // ---- writing

    static Object toTree(Object value) {
        return toTree(value, 0);
    }

    private static Object toTree(Object value, int depth) {
        if (depth > MAX_DEPTH) {
            throw new DatabaseException("Exceeded maximum depth of " + MAX_DEPTH
                    + ", which likely indicates there's an object cycle");
        }
        if (value == null) {
            return null;
        }
        if (value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            if (number == (long) number) {
                return (long) number;
            }
            return number;
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value.getClass().isArray()) {
            throw new DatabaseException("Serializing Arrays is not supported, please use Lists instead");
        }
        SortedMap<String, Object> children = newChildren();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new DatabaseException("Maps with non-string keys are not supported");
                }
                putChild(children, (String) entry.getKey(), toTree(entry.getValue(), depth + 1));
            }
        } else if (value instanceof Collection) {
            int index = 0;
            for (Object element : (Collection<?>) value) {
                putChild(children, String.valueOf(index++), toTree(element, depth + 1));
            }
        } else {
            for (Map.Entry<String, Object> property : readProperties(value).entrySet()) {
                putChild(children, property.getKey(), toTree(property.getValue(), depth + 1));
            }
        }
        return children.isEmpty() ? null : Collections.unmodifiableSortedMap(children);
    }

    private static void putChild(SortedMap<String, Object> children, String key, Object child) {
        if (child != null) {
            children.put(key, child);
        }
    }

    private static Map<String, Object> readProperties(Object bean) {
        Map<String, Object> properties = new LinkedHashMap<>();
        for (Field field : bean.getClass().getFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                try {
                    properties.put(field.getName(), field.get(bean));
                } catch (IllegalAccessException e) {
                    throw new DatabaseException("Failed to read field " + field.getName(), e);
                }
            }
        }
        for (Method method : bean.getClass().getMethods()) {
            String property = getterProperty(method);
            if (property != null) {
                try {
                    properties.put(property, method.invoke(bean));
                } catch (IllegalAccessException e) {
                    throw new DatabaseException("Failed to invoke " + method.getName(), e);
                } catch (InvocationTargetException e) {
                    throw new DatabaseException("Failed to invoke " + method.getName(), e.getCause());
                }
            }
        }
        return properties;
    }

    private static String getterProperty(Method method) {
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
                || method.getDeclaringClass() == Object.class || method.getReturnType() == void.class) {
            return null;
        }
        String name = method.getName();
        if (name.startsWith("get") && name.length() > 3) {
            return decapitalize(name.substring(3));
        }
        if (name.startsWith("is") && name.length() > 2
                && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
            return decapitalize(name.substring(2));
        }
        return null;
    }

    private static String decapitalize(String name) {
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    // ---- reading

    /**
     * Children whose keys are all non-negative integers, the largest below twice their count, read as a List (with
     * nulls for the missing indexes); other children as a Map.
     */
    static Object toPublic(Object tree) {
        if (!(tree instanceof Map)) {
            return tree;
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> children = (Map<String, Object>) tree;
        if (isArrayLike(children)) {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Object> entry : children.entrySet()) {
                int index = intKey(entry.getKey());
                while (list.size() <= index) {
                    list.add(null);
                }
                list.set(index, toPublic(entry.getValue()));
            }
            return list;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : children.entrySet()) {
            map.put(entry.getKey(), toPublic(entry.getValue()));
        }
        return map;
    }

    private static boolean isArrayLike(Map<String, Object> children) {
        int max = -1;
        for (String key : children.keySet()) {
            Integer index = intKey(key);
            if (index == null || index < 0) {
                return false;
            }
            max = Math.max(max, index);
        }
        return max < 2 * children.size();
    }

    @SuppressWarnings("unchecked")
    static <T> T toClass(Object tree, Class<T> valueType) {
        return (T) convert(tree, valueType);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Object tree, Type type) {
        if (tree == null) {
            return null;
        }
        Class<?> raw = rawClass(type);
        if (raw == Object.class) {
            return toPublic(tree);
        }
        if (raw == String.class) {
            return expect(tree, String.class, raw);
        }
        if (raw == Boolean.class || raw == boolean.class) {
            return expect(tree, Boolean.class, raw);
        }
        if (raw == Long.class || raw == long.class) {
            return expect(tree, Long.class, raw);
        }
        if (raw == Integer.class || raw == int.class) {
            Long value = (Long) expect(tree, Long.class, raw);
            if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) {
                throw new DatabaseException("Numeric value out of 32-bit integer range: " + value);
            }
            return value.intValue();
        }
        if (raw == Double.class || raw == double.class) {
            return ((Number) expect(tree, Number.class, raw)).doubleValue();
        }
        if (raw == Float.class || raw == float.class) {
            return ((Number) expect(tree, Number.class, raw)).floatValue();
        }
        if (raw.isEnum()) {
            String name = (String) expect(tree, String.class, raw);
            try {
                return Enum.valueOf((Class<Enum>) raw, name);
            } catch (IllegalArgumentException e) {
                throw new DatabaseException("Could not find enum value of " + raw.getName() + " for value \"" + name + "\"");
            }
        }
        if (Map.class.isAssignableFrom(raw)) {
            Map<String, Object> children = (Map<String, Object>) expect(tree, Map.class, raw);
            Type valueType = typeArgument(type, 1);
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, Object> entry : children.entrySet()) {
                map.put(entry.getKey(), convert(entry.getValue(), valueType));
            }
            return map;
        }
        if (List.class.isAssignableFrom(raw) || raw == Collection.class) {
            if (!(tree instanceof Map) || !isArrayLike((Map<String, Object>) tree)) {
                throw new DatabaseException("Expected a List while deserializing, but got a "
                        + toPublic(tree).getClass());
            }
            Type elementType = typeArgument(type, 0);
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) tree).entrySet()) {
                int index = intKey(entry.getKey());
                while (list.size() <= index) {
                    list.add(null);
                }
                list.set(index, convert(entry.getValue(), elementType));
            }
            return list;
        }
        if (!(tree instanceof Map)) {
            throw new DatabaseException("Can't convert object of type " + tree.getClass().getName() + " to type "
                    + raw.getName());
        }
        return toBean((Map<String, Object>) tree, raw);
    }

    private static Object toBean(Map<String, Object> children, Class<?> beanClass) {
        Object bean;
        try {
            Constructor<?> constructor = beanClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + beanClass.getName() + " does not define a no-argument constructor.");
        } catch (InstantiationException | IllegalAccessException e) {
            throw new DatabaseException("Failed to instantiate " + beanClass.getName(), e);
        } catch (InvocationTargetException e) {
            throw new DatabaseException("Failed to instantiate " + beanClass.getName(), e.getCause());
        }
        Map<String, Method> setters = new HashMap<>();
        for (Method method : beanClass.getMethods()) {
            String name = method.getName();
            if (name.startsWith("set") && name.length() > 3 && method.getParameterTypes().length == 1
                    && !Modifier.isStatic(method.getModifiers())) {
                setters.put(decapitalize(name.substring(3)), method);
            }
        }
        for (Map.Entry<String, Object> entry : children.entrySet()) {
            Method setter = setters.get(entry.getKey());
            try {
                if (setter != null) {
                    setter.invoke(bean, convert(entry.getValue(), setter.getGenericParameterTypes()[0]));
                    continue;
                }
                Field field = beanClass.getField(entry.getKey());
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.set(bean, convert(entry.getValue(), field.getGenericType()));
                }
            } catch (NoSuchFieldException e) {
                // Firebase skips a key the class has no setter or field for.
            } catch (IllegalAccessException e) {
                throw new DatabaseException("Failed to set " + entry.getKey() + " on " + beanClass.getName(), e);
            } catch (InvocationTargetException e) {
                throw new DatabaseException("Failed to set " + entry.getKey() + " on " + beanClass.getName(), e.getCause());
            }
        }
        return bean;
    }

    private static Object expect(Object tree, Class<?> storedType, Class<?> asked) {
        if (!storedType.isInstance(tree)) {
            throw new DatabaseException("Failed to convert value of type " + tree.getClass().getName() + " to "
                    + asked.getSimpleName());
        }
        return tree;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            if (index < arguments.length) {
                return arguments[index];
            }
        }
        return Object.class;
    }
}

/*
 * Reflection helpers that read declared fields or copy bean properties through getter and setter
 * pairs. Field lookups cover only fields declared on the object's own class, not inherited ones.
 */
package cn.beldano.business.lytax;

import cn.beldano.um3.toolKits.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

public class ReflectUtil {
	
	/**
	 * 输出对象字段方便查看
	 */
	public static String dumpFields(Object o){
		// Produces "[Name],a:1,b:x" for every declared field, static ones included. If an
		// exception stops the loop, the text built so far is still returned.
		String result = "";
		Class clazz =o.getClass();
		Field[] fields = clazz.getDeclaredFields();
		result = "["+clazz.getSimpleName()+"]";
		try{
			for(Field field:fields){
				String fieldName = "" + field.getName();
				field.setAccessible(true);
				result += ","+fieldName+":"+field.get(o);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return "" + result;
	}
	
	/**
	 * Returns "" when the field is absent or reading it fails; a null value also gives "", because
	 * its toString throws and the exception is caught.
	 */
	public static String getFieldValue(Object o,String fieldName){
		try{
			Field[] fields = o.getClass().getDeclaredFields();
			for(Field field:fields){
				String name = "" + field.getName();
				if(fieldName.equals(name)){
					field.setAccessible(true);
					return field.get(o).toString();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 复制pojo所有属性
	 */
	public static void copyFields(Object o1,Object o2) {
		if(o1==null||o2==null){
			return;
		}
		String cls1 = o1.getClass().getSimpleName();
		String cls2 = o2.getClass().getSimpleName();
		if(cls1==null||cls2==null){
			return ;
		}
		// 相同对象才是赋值操作
		if (cls1.equals(cls2)) {
			try {
				// Copying happens only when the simple class names are equal. Each public setter
				// setX is paired with a no-argument getX, and a property without such a getter is
				// logged and skipped.
				Method[] methods = o1.getClass().getMethods();
				for(Method m : methods){
					String name = m.getName();
					if (!name.startsWith("set")) {
						continue;
					}
					String getname = "get"+name.substring(3,name.length());
					
					try {
						Method getMethod = o1.getClass().getMethod(getname);
						Object ret = getMethod.invoke(o1);
						m.invoke(o2, ret);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				System.out.println("coyp hava error");
				e.printStackTrace();
			}
		} else {
			System.out.println("Object must be same class!");
		}
	}
	/**
	 * 构建map键值对
	 */
	public static HashMap<String,String> buildFieldMap(Object o,String fields){
		// fields is a semicolon list such as "id;name", which gives {id=..., name=...}. Empty
		// segments are skipped, and unknown names map to "".
		HashMap<String,String> map = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(fields)){

			String[] keys = fields.split(";");
			if(keys!=null&&keys.length>0){
				
				for(String key:keys){
					if(StringUtils.isNotEmpty(key)){
						map.put(key, getFieldValue(o,key));
					}
				}
			}
		}
		return map;
	}
	
}

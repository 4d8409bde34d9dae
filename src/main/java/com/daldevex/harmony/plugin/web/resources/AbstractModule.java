/*
 * Base class for web modules that supplies shared request, session and redirect helpers, with
 * default answers for the Module contract. Request parameters are read singly, as maps or as query
 * strings, or copied into the HTTP session, either under plain names or under
 * "<ModuleSimpleName>#<name>". The session-or-request getters check the session first and let a
 * present request value replace it. The forwardTo variants instantiate the target module to get
 * its id and emit "redirect:" instruction strings. Feedback maps must be stored with
 * setPageFeedbacks before getPageFeedbacks, which removes them so they are read once.
 */
package com.daldevex.harmony.plugin.web.resources;

import com.daldevex.data.madex.MadexObjectEncoder;
import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.bridge.AbstractBridgeOperation;
import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.data.operations.data.ReadingDataOperation;
import com.daldevex.data.operations.data.WritingDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.data.utils.hex.ObjectHexUtils;
import com.daldevex.harmony.plugin.web.Module;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.security.Key;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.spec.SecretKeySpec;
import javax.servlet.ServletContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Subclasses inherit these defaults: id and title are the runtime class's simple name, and neither
 * home nor dispatch flag is set.
 */
public abstract class AbstractModule implements Module {

	@Override
	public String getModuleId() {
		// Uses the runtime subclass, so a subclass ReportModule yields "ReportModule"; the
		// forwardTo methods build their redirect targets from this value.
		return this.getClass().getSimpleName();
	}

        @Override
        public boolean isHomeModule() {
                return false;
        }

        @Override
        public boolean isDispathModule() {
                return false;
        }
	

	/**
	 * Consumes the request body through getPostBody, so the body cannot be read again afterwards;
	 * Gson returns null when the body is empty.
	 */
	public <T> T readPostObject(HttpServletRequest request, Class<T> object) {
		 Gson gs = new Gson(); 
		 return gs.fromJson(this.getPostBody(request), object);
	}
	
	public String writeJson(Object object) {
		 Gson gs = new Gson(); 
		 return gs.toJson(object);
	}
	
	/**
	 * Reads the whole body as text with the platform default charset, 128 chars per read; a null
	 * stream gives "" and an IOException mid-read gives "", discarding any partial text.
	 */
	public String getPostBody(HttpServletRequest request) {
        String body = null;
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            InputStream inputStream = request.getInputStream();
            if (inputStream != null) {
                bufferedReader = new BufferedReader(new InputStreamReader(
                        inputStream));
                char[] charBuffer = new char[128];
                int bytesRead = -1;
                // read returns -1 at end of stream, which ends the loop; each chunk is appended
                // only up to the count actually read.
                while ((bytesRead = bufferedReader.read(charBuffer)) > 0) {
                    stringBuilder.append(charBuffer, 0,
							bytesRead);
                }
            } else {
                stringBuilder.append("");
            }
        } catch (IOException ex) {
            return "";
        } finally {
            // Closing happens in finally and close failures are ignored, so a body already read is
            // still returned.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ex) {
                }
            }
        }
        body = stringBuilder.toString();
		return body;
	}

	



	@Override
	public String getErrorResponse(Exception e) {
		// Ignores the exception and always returns the same semicolon-separated KEY:value status
		// string.
		return "STATUS:FALSE;" +
                "MSG:Process Error. Try Again Shortly;CDE:1;";
	}

    @Override
    public String getModuleTitle(HttpServletRequest request, BridgeSettings paramBridgeSettings) {
        return this.getClass().getSimpleName();
    }
	

        /**
         * Prints every parameter to standard output; getParameter gives only the first value of a
         * multi-valued parameter.
         */
        public final void dumpRequest(HttpServletRequest request){
            Enumeration enm = request.getParameterNames();
            while(enm.hasMoreElements()){
                Object object = enm.nextElement();
                String paramKey = object.toString();
                String paramValue = request.getParameter(paramKey);
                System.out.println("Param Key:\""+paramKey+"\"; Value: \""+paramValue+"\";");
            }
        }

        /**
         * Starts from DateDimension.today(), which is returned as it is when no usable "dt" range
         * is found.
         */
        public DateDimension getDateDimensions(HttpServletRequest request, BridgeSettings paramBridgeSettings) {
            return getDateDimensions(request, paramBridgeSettings, DateDimension.today());
        }

        /**
         * Mutates and returns the dd passed in, so callers sharing that object see the new range.
         */
        public DateDimension getDateDimensions(HttpServletRequest request, BridgeSettings paramBridgeSettings, DateDimension dd) {
            // "dt" comes from the session if stored there under the plain key, otherwise from the
            // request; a request value also replaces a stored one.
            Object dateExpr = this.getAsGlobalParamAttrFromSessionOrFromRequest(request, "dt");
            // The result is discarded, but the call still replaces a session "lb" attribute with
            // the request's "lb" when both exist.
            this.getAsGlobalParamAttrFromSessionOrFromRequest(request, "lb");
            Date startDate = dd.getStartDate();
            Date endDate = dd.getEndDate();
                if(dateExpr != null){
                    String startDateStr = "";
                    String endDateStr = "";
                    // Splits on " - " with the spaces, so exactly two parts are required; any
                    // other count leaves dd untouched.
                    String[] dateItems = dateExpr.toString().split(" - ");
                        if(dateItems.length==2){
                            startDateStr = dateItems[0];
                            endDateStr = dateItems[1];
                            // Each part must match "MM/dd/yyyy h:mm a", e.g. a date followed by
                            // "9:15 AM"; the parsed values are then passed through the
                            // CommonDateUtils day-boundary helpers.
                            startDate = CommonDateUtils.parseDateWithPattern(startDateStr, "MM/dd/yyyy h:mm a");
                            endDate = CommonDateUtils.parseDateWithPattern(endDateStr, "MM/dd/yyyy h:mm a");
                                    startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
                                    endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
                                    dd.setStartDate(startDate);
                                    dd.setEndDate(endDate);
                        return dd;
                        }
                }
            return dd;
        } 
	
	
        /**
         * Same output as the one-argument version, prefixed with the simple class name of the
         * given module.
         */
        public final void dumpRequest(Module dumper, HttpServletRequest request){
            Enumeration enm = request.getParameterNames();
            while(enm.hasMoreElements()){
                Object object = enm.nextElement();
                String paramKey = object.toString();
                String paramValue = request.getParameter(paramKey);
                System.out.println(dumper.getClass().getSimpleName()+": Param Key:\""+paramKey+"\"; Value: \""+paramValue+"\";");
            }
        }
	
	
        /**
         * Wraps each parameter in a ParameterSet, prints it, and joins their transport strings via
         * convertParamUnitsToString.
         */
        public final String getAsParamters(HttpServletRequest request){
            Enumeration enm = request.getParameterNames();
            List<ParameterSet>  units = new ArrayList<ParameterSet>();
            while(enm.hasMoreElements()){
                Object object = enm.nextElement();
                String paramKey = object.toString();
                String paramValue = request.getParameter(paramKey);
                ParameterSet p = new ParameterSet(paramKey, paramValue);
                System.out.println("Param Key:\""+paramKey+"\"; Value: \""+paramValue+"\";");
                units.add(p);
            }
            return convertParamUnitsToString(units);
        }

    public String getRequestValue(String key, HttpServletRequest request) {
        return request.getParameter(key);
    }

        /**
         * Every unit is followed by "&", so units "a" and "b" give "a&b&" and an empty list gives
         * "".
         */
        public String convertParamUnitsToString(List<ParameterSet> units){
            StringBuilder databuf = new StringBuilder();
            for (ParameterSet paramUnit : units) {
                databuf.append(paramUnit.transportString()).append("&");
            }
            return databuf.toString();
        }
        
        
        /**
         * Builds a fresh map of first values per parameter name and prints each pair.
         */
        public final Map<String, String> mapRequest(HttpServletRequest request){
            Enumeration enm = request.getParameterNames();
            Map<String, String> rMaps = new HashMap<String, String>();
            while(enm.hasMoreElements()){
                Object object = enm.nextElement();
                String paramKey = object.toString();
                String paramValue = request.getParameter(paramKey);
                System.out.println("Param Key:\""+paramKey+"\"; Value: \""+paramValue+"\";");
                rMaps.put(paramKey, paramValue);
            }
            return rMaps;
        }
        
        /**
         * Uses the prefix "ele" when none is given.
         */
        public final Map<String, String> mapFieldRequest(HttpServletRequest request){
            return mapFieldRequest(request, "ele");
        }

           
        /**
         * Keeps only names starting with mapKey, case-sensitively: prefix "ele" keeps "ele1" and
         * "element" but drops "Ele1".
         */
        public final Map<String, String> mapFieldRequest(HttpServletRequest request, String mapKey){
            Enumeration enm = request.getParameterNames();
            Map<String, String> rMaps = new HashMap<String, String>();
            while(enm.hasMoreElements()){
                Object object = enm.nextElement();
                String paramKey = object.toString();
                if(paramKey.startsWith(mapKey)){
                        String paramValue = request.getParameter(paramKey);
                        System.out.println("Param Key:\""+paramKey+"\"; Value: \""+paramValue+"\";");
                        rMaps.put(paramKey, paramValue);
                }
            }
            return rMaps;
        }

        /**
         * Requires an accessible no-argument constructor; instantiation or access failure returns
         * null instead of a populated object.
         */
        public Object introspect(Class object, HttpServletRequest request){
            try {
                Object o = object.newInstance();
                return introspect(o,request, true);
            } catch (InstantiationException | IllegalAccessException e) {
               return null;
            }
        }
        
     /**
      * Fills only the fields declared on the object's own class, for types String, Integer, Long
      * and Boolean; other types, including primitives, are skipped. An exception anywhere stops
      * the loop, so fields after it stay unset.
      */
     public Object introspect(Object object, HttpServletRequest request, boolean ignoreEmptyStrings){
 		try{
			// Iterating through the declared fields
			Field[] ifields = object.getClass().getDeclaredFields();
                        for(Field cf:ifields){
                            Class ctype = cf.getType();
                            String fname = cf.getName();
                            Object value = null;
                                // String values are taken as they are and are null when the
                                // parameter is absent.
                                if(ctype.equals(String.class)){
                                    value = request.getParameter(fname);
                                }
				String ivalueStr = null;
                                try{
                                    // A missing or non-numeric value makes parseInt or parseLong
                                    // throw NumberFormatException, which is swallowed so the field
                                    // keeps its value.
                                    if(ctype.equals(Integer.class)){
                                        ivalueStr =  request.getParameter(fname) ;
                                        value = Integer.parseInt(ivalueStr);
                                    }
                                    if(ctype.equals(Long.class)){
                                        ivalueStr =  request.getParameter(fname) ;
                                        value = Long.parseLong(ivalueStr);
                                    }
                                }catch(NumberFormatException n){}
                                if(ctype.equals(Boolean.class)){
                                    ivalueStr =  request.getParameter(fname) ;
                                   value = null;
                                    // Only "true" or "false", in any case, set a Boolean; values
                                    // such as "yes" leave it unchanged.
                                    if("true".equalsIgnoreCase(ivalueStr)){
                                        value = Boolean.parseBoolean(ivalueStr);
                                    }if("false".equalsIgnoreCase(ivalueStr)){
                                        value = Boolean.parseBoolean(ivalueStr);
                                    }
                                }
                                
                                if(value != null){
                                    // The setter name is "set" plus the field name with its first
                                    // letter upper-cased, taking exactly the field's type: field
                                    // userName of type String needs public setUserName(String).
                                    Method method = object.getClass().getMethod("set"+cf.getName().substring(0, 1).toUpperCase()+cf.getName().substring(1), new Class[] {cf.getType()});
                                    // With ignoreEmptyStrings, a request like "name=" keeps the
                                    // object's existing name value.
                                    if(ctype.equals(String.class) && ignoreEmptyStrings && value.toString().equalsIgnoreCase("")) {
                                        System.out.println("Ignoring Empty String for....:"+cf.getName());
                                        continue;
                                    }
                                    if(method != null){
                                                method.setAccessible(true);
                                                 System.out.println("Introspecting..."+method.getName()+" with : "+value);
                                                 method.invoke(object, new Object[]{value});
                                    }
                             }
			}
 		} catch (Exception securityException) {  
 			securityException.printStackTrace();
 		}
 		return object;
     }

        /**
         * Produces "?k1=v1&k2=v2&nid=<key>" in parameter enumeration order, with values appended
         * raw and the last part from CommonRandomNoUtils.generateKey(5).
         */
        public final String serializeRequestParams(HttpServletRequest request){
            Enumeration enm = request.getParameterNames();
            StringBuilder buf = new StringBuilder();
            buf.append("?");
            while(enm.hasMoreElements()){
                Object object = enm.nextElement();
                String paramKey = object.toString();
                String paramValue = request.getParameter(paramKey);
                buf.append(paramKey).append("=").append(paramValue).append("&");
            }
            buf.append("nid=").append(CommonRandomNoUtils.generateKey(5));
            return buf.toString();
        }
        
        /**
         * Stores each parameter under "<ModuleSimpleName>#<name>", e.g. "ReportModule#id", which
         * the class-keyed getParamAttrFromSessionOrFromRequest reads back.
         */
        public final void serializeRequestParamsToSession(HttpServletRequest request, Class<? extends Module> module){
            Enumeration enm = request.getParameterNames();
            String moduleHolder = module.getSimpleName();
            while(enm.hasMoreElements()){
                Object object = enm.nextElement();
                String paramKey = object.toString();
                String paramValue = request.getParameter(paramKey);
                request.getSession().setAttribute(moduleHolder+"#"+paramKey, paramValue);
            }
        }

        /**
         * Copies parameters to the session under their plain names, the keys read by
         * getAsGlobalParamAttrFromSessionOrFromRequest.
         */
        public final void serializeAsGlobalRequestParamsToSession(HttpServletRequest request){
        Enumeration enm = request.getParameterNames();
        while(enm.hasMoreElements()){
            Object object = enm.nextElement();
            String paramKey = object.toString();
            // Skipping "userid" keeps request parameters from replacing the session attribute that
            // isLoggedIn and getLoggedInCode read.
            if("userid".equals(paramKey)){
                continue;
            }
            String paramValue = request.getParameter(paramKey);
            if(paramValue!=null){
                request.getSession().setAttribute(paramKey, paramValue);
            }
        }
    }
    
    
    
    
    /**
     * With no stored value, the request value is returned without being stored; otherwise a
     * present request value replaces the stored one and is returned, and an absent one falls back
     * to the stored value, so values persist across requests.
     */
    public Object getParamAttrFromSessionOrFromRequest(HttpServletRequest request, Class<? extends Module> module, String paramKey){
        String moduleHolder = module.getSimpleName();
        String key = moduleHolder+"#"+paramKey;
        Object sessObj = this.getAttrInSession(request, key);
        if(sessObj==null){
                return request.getParameter(paramKey);
        }else{
                String req = request.getParameter(paramKey);
                if(req==null) return sessObj;
                request.getSession().setAttribute(moduleHolder+"#"+paramKey, req);
                return req;
        }
    }
    
    /**
     * Same lookup as the class-keyed version, but under the plain parameter name.
     */
    public Object getAsGlobalParamAttrFromSessionOrFromRequest(HttpServletRequest request, String paramKey){
        String key = paramKey;
        Object sessObj = this.getAttrInSession(request, key);
        if(sessObj==null){
                return request.getParameter(paramKey);
        }else{
                String req = request.getParameter(paramKey);
                if(req==null) return sessObj;
                request.getSession().setAttribute(paramKey, req);
                return req;
        }
    }

    /**
     * Gives "redirect:<moduleTo>;" without braces or parameters, unlike the forwardTo forms.
     */
    public final String createRedirect(String moduleTo){
        return "redirect:"+moduleTo+";";
    }
    public final String redirectOut(String wicketPage){
        return "wicket-redirect:"+wicketPage+";";
    }        
        
       /**
        * Returns the stored map once and removes it, so a second call gets a new empty map, which
        * is not stored.
        */
       public final Map<String, Object> getPageFeedbacks(HttpServletRequest request, Class<? extends Module> module){
            Map<String, Object> feebacks = (Map) request.getSession().getAttribute(module.getSimpleName()+":feedbacks");
            System.out.println(module.getSimpleName()+":feedbacks"+feebacks);
            if(feebacks==null) return new HashMap<String, Object>();
            request.getSession().removeAttribute(module.getSimpleName()+":feedbacks");
            return feebacks;
        } 
        
        /**
         * Same collection as mapRequest without printing, typed as an Object-valued map.
         */
        public final Map<String, Object> serializeRequestToMap(HttpServletRequest request){
            Enumeration enm = request.getParameterNames();
            Map<String, Object> sessMap = new HashMap<String, Object>();
            while(enm.hasMoreElements()){
                Object object = enm.nextElement();
                String paramKey = object.toString();
                String paramValue = request.getParameter(paramKey);
                sessMap.put(paramKey, paramValue);
            }
            return sessMap;
        }

        /**
         * The returned map is new, so changing it leaves the session's attributes as they are,
         * though values are the same object references.
         */
        public final Map<String, Object> serializeSessionAttrToMap(HttpSession session){
            Enumeration enm = session.getAttributeNames();
            Map<String, Object> sessMap = new HashMap<String, Object>();
            while(enm.hasMoreElements()){
                Object object = enm.nextElement();
                String paramKey = object.toString();
                Object paramValue = session.getAttribute(paramKey);
                sessMap.put(paramKey, paramValue);
            }
            return sessMap;
        }  
        
        /**
         * Collects the same pairs as serializeSessionAttrToMap.
         */
        public final Map<String, Object> putSessionAttrToMapForModule(HttpSession session){
            Enumeration enm = session.getAttributeNames();
            Map<String, Object> sessMap = new HashMap<String, Object>();
            while(enm.hasMoreElements()){
                Object object = enm.nextElement();
                String paramKey = object.toString();
                Object paramValue = session.getAttribute(paramKey);
                sessMap.put(paramKey, paramValue);
            }
            return sessMap;
        }              
        
        public final void clearCookie(){
            
        }
        
        
        /**
         * Stores the map reference itself under "<ModuleSimpleName>:feedbacks", the key
         * getPageFeedbacks reads and removes.
         */
        public final void setPageFeedbacks(HttpServletRequest request, Class<? extends Module> module, Map<String, Object> feebacks){
            System.out.println("Settings Feedbacks: "+module.getSimpleName()+":feedbacks"+feebacks);
            request.getSession().setAttribute(module.getSimpleName()+":feedbacks", feebacks);
        }

        /**
         * The object is encoded by MadexObjectEncoder, parsed back into string pairs by
         * MadexParserUtils, and each pair is stored under "<ModuleSimpleName>#<key>".
         */
        public final void serializeObjectParamsToSession(HttpServletRequest request, Object object, Class<? extends Module> module){
            Map<String,String> objectMap = MadexParserUtils.stringToHashTable(MadexObjectEncoder.encodeObjectToMadex(object));
            String moduleHolder = module.getSimpleName();
            Set enm = objectMap.keySet();
            for(Object key:enm){
                String paramKey = key.toString();
                String paramValue = objectMap.get(paramKey);
                request.getSession().setAttribute(moduleHolder+"#"+paramKey, paramValue);
            }
        }
        
        /**
         * Builds the same "?k=v&...&nid=<key>" form as serializeRequestParams, from the object's
         * encoded pairs.
         */
        public final String serializeObjectParams(Object request){
            Map<String,String> objectMap = MadexParserUtils.stringToHashTable(MadexObjectEncoder.encodeObjectToMadex(request));
            StringBuilder buf = new StringBuilder();
            Set enm = objectMap.keySet();
            buf.append("?");
            for(Object object:enm){
                String paramKey = object.toString();
                String paramValue = objectMap.get(paramKey);
                buf.append(paramKey).append("=").append(paramValue).append("&");
            }
            buf.append("nid=").append(CommonRandomNoUtils.generateKey(5));
            return buf.toString();
        }

        
        /**
         * Creates a new target instance only to read its id; if activateModule returns null, this
         * throws NullPointerException.
         */
        public final String forwardTo(Class<? extends Module> module){
            return "redirect:" + this.activateModule(module).getModuleId() +";";
        }
        
        public final String forwardTo(Class<? extends Module> module, HttpServletRequest request){
            // Yields "redirect:{<id>?k=v&...&nid=<key>};" with the query string inside the braces.
            return "redirect:{" + this.activateModule(module).getModuleId() +serializeRequestParams(request)+"};";
        }
 
        /**
         * Parameters go to the session before the string is built, so the redirect carries only
         * the id and the target reads them back with its own class.
         */
        public final String forwardBySessionTo(Class<? extends Module> module, HttpServletRequest request){
            serializeRequestParamsToSession(request, module);
            return "redirect:{" + this.activateModule(module).getModuleId() +"};";
        }
        
        /**
         * Same as the request form, with pairs taken from the encoded object.
         */
        public final String forwardBySessionTo(Class<? extends Module> module, Object object, HttpServletRequest request){
            serializeObjectParamsToSession(request, object, module);
            return "redirect:{" + this.activateModule(module).getModuleId() +"};";
        }

        /**
         * Puts the object's encoded pairs into the redirect's query string instead of the session.
         */
        public final String forwardTo(Class<? extends Module> module, Object request){
            return "redirect:{" + this.activateModule(module).getModuleId() + serializeObjectParams(request)+"};";
        }   
        
    /**
     * The three notification helpers use fixed keys and create the session if needed.
     */
    public void putUpSuccessInfo(HttpServletRequest request, String message){
        request.getSession(true).setAttribute("notificationSuccess", message);
    }
    
    public void putUpWarningInfo(HttpServletRequest request, String message){
        request.getSession(true).setAttribute("notificationWarning", message);
    }
    public void putUpErrorInfo(HttpServletRequest request, String message){
        request.getSession(true).setAttribute("notificationError", message);
    }
    
    public void putAttrInSession(HttpServletRequest request, String key, Object val){
        request.getSession(true).setAttribute(key, val);
    }
    
    /**
     * getSession(true) creates a session if none exists, so even lookups start one.
     */
    public Object getAttrInSession(HttpServletRequest request, String key){
       return request.getSession(true).getAttribute(key);
    }
    
    /**
     * Unlike the class-keyed overload, a session value is read once: it is removed before
     * returning, while a request fallback leaves the session untouched.
     */
    public Object getParamAttrFromSessionOrFromRequest(HttpServletRequest request, String key){
        Object sessObj = this.getAttrInSession(request, key);
        if(sessObj==null){
                return request.getParameter(key);
        }else{
                request.getSession().removeAttribute(key);
                return sessObj;
        }
    }


    /**
     * One-shot read: returns and removes the attribute, or returns null without consulting request
     * parameters.
     */
    public Object getAttrOutOfSession(HttpServletRequest request, String key){
        Object sessObj = this.getAttrInSession(request, key);
        if(sessObj==null){
                return null;
        }else{
                request.getSession().removeAttribute(key);
                return sessObj;
        }
    }
    /**
     * A non-null session "userid" means logged in; otherwise the first "login_user" cookie's value
     * decides through validateToken.
     */
    public final boolean isLoggedIn(HttpServletRequest request, BridgeSettings paramBridgeSettings){
        Object licensedId = request.getSession().getAttribute("userid");
        boolean logged = licensedId != null;
        if(!logged){
            Cookie loginCookie = null;
            Cookie[] cookies = request.getCookies();
            if(cookies != null){
                for(Cookie cookie : cookies){
                    if(cookie.getName().equals("login_user")){
                        loginCookie = cookie;
                        System.out.println("Found a cookie");
                        break;
                    }
                 }
            }
            if(loginCookie!=null){
                String token = loginCookie.getValue();
                System.out.println(">>>>>>>>>>>>>>>> Saw a Cookie token...");
                if(token!=null){
                    // The result here comes entirely from validateToken, which returns false
                    // unless a subclass overrides it.
                    return validateToken(request,token, paramBridgeSettings);
                }
            }else{
                System.out.println("Found no cookie...");
            }
        }
        return logged;
    }
    public boolean validateToken(HttpServletRequest request,String token, BridgeSettings paramBridgeSettings){
        return false;
    }
    /**
     * Null when no user is stored; a non-String "userid" would throw ClassCastException on the
     * cast.
     */
    public final String getLoggedInCode(HttpServletRequest request, BridgeSettings paramBridgeSettings){
        Object licensedId = request.getSession().getAttribute("userid");
        return (String)licensedId;
    }
    
	/**
	 * Needs an accessible no-argument constructor; on failure the stack trace is printed and null
	 * is returned.
	 */
	public final Module activateModule(Class<? extends Module> moduleClass){
        Module activity;
		try {
			activity = moduleClass.newInstance();
		return activity;
		} catch (InstantiationException instantiationException) {
			instantiationException.printStackTrace();
		} catch (IllegalAccessException illegalAccessException) {
			illegalAccessException.printStackTrace();
		}
		return  null;
	}
   
	/**
	 * setDoOutput(true) makes an HTTP connection send a POST carrying data in the platform default
	 * charset; any I/O failure propagates to the caller.
	 */
	public final String readWebActivity(String appUrl, String data) throws Exception{
		URL url = new URL(appUrl);
		URLConnection conn = url.openConnection();
		conn.setDoOutput(true);
		conn.setDoInput(true);
		
		OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
		wr.write(data);
		wr.flush();
		
		BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		String response = "";
		StringBuilder buf = new StringBuilder();

		// readLine strips each line ending and "\n" is added back, so CRLF responses come back
		// with plain "\n" separators.
		while ((response = rd.readLine()) != null) {
			buf.append(response).append("\n");
		}
		// drop the trailing newline
		if (buf.length() > 0) {
			buf.deleteCharAt(buf.length()-1);
		}
		return buf.toString();
	}
   
    /**
     * The AbstractBridgeOperation is built from the settings before operate runs, and only its
     * constructor's effects remain, since the instance is not kept.
     */
    public Boolean write(WritingDataOperation writeOps, BridgeSettings transactObj) {
            new AbstractBridgeOperation(transactObj);
            return writeOps.operate();
    }
    /**
     * Hands the whole list to writeAll on a no-argument AbstractBridgeOperation; transactObj is
     * not passed on.
     */
    public Boolean writeBatch(List<WritingDataOperation> writeOps, BridgeSettings transactObj) {
            AbstractBridgeOperation ops = new AbstractBridgeOperation();
            return ops.writeAll(writeOps);
    }
    
     /**
      * Same order as write: the bridge operation is constructed from the settings, then the read
      * result is returned.
      */
     public <T> T read(ReadingDataOperation<T> readOps, BridgeSettings transactObj) {
            new AbstractBridgeOperation(transactObj);
            return readOps.operate();
    }  
     
    // Only hex-encodes the text; the key is not used.
    public final String encrypt(Key skeySpec, String toEncrypt) throws Exception {
            // getBytes uses the platform default charset, as does decrypt's String constructor, so
            // round trips match on one platform.
            return ObjectHexUtils.encodeBinToHex(toEncrypt.getBytes());
    } 
    
    // Only hex-decodes the text; the key is not used.
    public final String decrypt(Key skeySpec, String encrypted) throws Exception {
            return new String(ObjectHexUtils.decodeHexToBin(encrypted));
    } 
    
    
    
    /**
     * Seeds SecureRandom with the seed's bytes, draws 16 bytes as an AES key spec, and returns its
     * hex text; whether equal seeds give equal keys depends on the SecureRandom implementation.
     */
    public final String generateKeySpecValue(String seed){
            SecureRandom random = new SecureRandom (seed.getBytes());
            byte[] keyBytes = new byte[16];
            random.nextBytes(keyBytes);
            SecretKeySpec keyt = new SecretKeySpec(keyBytes, "AES");
            byte[] keyEnc = keyt.getEncoded();
            String encryptedValue = ObjectHexUtils.encodeBinToHex(keyEnc);
            return encryptedValue;
    } 	
	
    
    /**
     * Same steps as generateKeySpecValue, returning the key spec instead of its hex form.
     */
    public final SecretKeySpec generateKeySpec(String seed){
        SecureRandom random = new SecureRandom (seed.getBytes());
        byte[] keyBytes = new byte[16];
        random.nextBytes(keyBytes);
        SecretKeySpec keyt = new SecretKeySpec(keyBytes, "AES");
        return keyt;
    } 
    
    /**
     * Hex-encodes the key's raw bytes; loadKeySpec turns this text back into a key spec.
     */
    public final String keySpecToString(SecretKeySpec keyt){
            byte[] keyEnc = keyt.getEncoded();
            String encryptedValue = ObjectHexUtils.encodeBinToHex(keyEnc);
        return encryptedValue;
    } 
    
    /**
     * Decoding or key-construction failures print a trace and return null; SecretKeySpec rejects
     * an empty byte array.
     */
    public final SecretKeySpec loadKeySpec(String skeySpecEncoded){
            try{
            byte[] decodedKeys = ObjectHexUtils.decodeHexToBin(skeySpecEncoded);
            SecretKeySpec skeySpec = new SecretKeySpec(decodedKeys, "AES"); 
            return skeySpec;
            }catch(Exception e){
            e.printStackTrace();
            }
            return null;
    }

     @Override
        public ModuleStream getStream(String moduleTemplate, ServletContext context, HttpServletRequest request, BridgeSettings paramBridgeSettings) {
        return null;
    }

    /**
     * Prefixes "/" and resolves through getRealPath, e.g. "css/site.css" becomes the real path of
     * "/css/site.css"; a missing file returns null and an opened stream must be closed by the
     * caller.
     */
    private InputStream getPathStream(ServletContext cssContext, String cssPath){
		String cssFolder = cssContext.getRealPath("/"+cssPath);
		File f = new File(cssFolder);
		if(!f.exists()){
			return null;
		}
		try {
			FileInputStream fin = new FileInputStream(f);
			return fin;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
    
   /**
    * Returns "" when the resource is missing or reading fails; the stream is closed in finally
    * either way.
    */
   public String loadResource(ServletContext cssContext, String resourceName){
       InputStream in = null;
	try{
            in = getPathStream(cssContext, resourceName);
            if (in == null) {
		System.out.println("Resource Not Found HO! "+resourceName);
                return "";
            }
       		BufferedReader readIn = new BufferedReader(
			new InputStreamReader(in));
		String read = "";
		StringWriter writer = new StringWriter();
		// Reads with the default charset and writes each line followed by the system line
		// separator, so output always ends with one and original line endings are replaced.
		while ((read = readIn.readLine()) != null) {
			writer.write(read);
			writer.write(System.getProperty("line.separator"));
           }
        return writer.toString();
	}catch(IOException  iOException){
		iOException.printStackTrace();
	}finally{
            try {
                    if(in!=null) in.close();
            } catch (IOException e) {
            }
    }
      return ""; 
    }
	


  
}

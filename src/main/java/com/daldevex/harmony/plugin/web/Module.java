package com.daldevex.harmony.plugin.web;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.harmony.plugin.web.resources.ModuleStream;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * A module is a set of which can be dynamically plugged into a web application
 * via a servlet handler. The servlet only handles bindings which it detects
 * from the Jar library package list and apply the binding to the module.
 *
 */
public interface Module {
	/**
	 * Each module should have a 'special' name "ID" for binding and identifying
	 * the module to use to process an activity. The id starts and ends with an
	 * underscore and the id body or "link" is 'embedded' between the
	 * underscores. _linkID_. When requested, it is first sought in this set of
	 * app modules.
	 * 
	 * @return The module Link. Example "home"
	 */
	String getModuleId();

	/**
	 * Returns a human readable title for this particular module.
	 * 
	 * @param request
	 *            The Servlet request that is being handled.
	 * @param settings
	 *            Extra bridge connection setting info used to connect to SMS
	 *            engine. This option may be set to null.
	 * @return The String module title.
	 */
	String getModuleTitle(final HttpServletRequest request,
			final BridgeSettings settings);

	/**
	 * Always "text/html" for web based modules. May specify others, interest
	 * doing something different.
	 * 
	 * @return A varying string
	 */
	String contentType();

	/**
	 * Indicates the module is the based or landing module
	 * 
	 * @return True is it's the home Module.
	 */
	boolean isHomeModule();

	/**
	 * Indicates this module is the requesting the servlet to dispatch all
	 * request / responses based on a larger scale state managing model.
	 * 
	 * @return True if it is a Dispatcher Module
	 */
	boolean isDispathModule();

	/**
	 * This is the response return if the module fails to execute for one reason
	 * or the other. Modules throwing any exceptions will have this message sent
	 * to the requesting terminal.
	 * 
	 * @param e
	 *            The Exceptional Circumstance, You can do something as prettily
	 *            specific as below;
	 * 
	 *            <pre>
	 * if(e instanceof java.lang.OutOfMemoryError){
	 *            ... .... 
	 * }
	 * or more simply you can do;
	 * 
	 *            </pre>
	 * @return Anything you like.
	 */
	String getErrorResponse(final Exception e);

	/**
	 * ModuleBootLoader instantiates only concrete implementations with exactly one public
	 * constructor, and calls newInstance, so that constructor must take no arguments.
	 */
	boolean isAuthorized(final HttpServletRequest request,
			final BridgeSettings settings);

	/**
	 * Returns the reply text. KeyPairGenModule, for example, answers in the semicolon-separated
	 * form STATUS:TRUE;PKEY:...;SESSION:...;
	 */
	String executeModule(final String moduleTemplate,
			final ServletContext context, final HttpServletRequest request,
			final BridgeSettings settings);

	ModuleStream getStream(final String moduleTemplate,
			final ServletContext context, final HttpServletRequest request,
			final BridgeSettings settings);
}

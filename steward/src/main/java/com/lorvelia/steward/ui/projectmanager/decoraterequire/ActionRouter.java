/*
 * Maps action names to ActionHandler instances and forwards each dispatched action, with its
 * context and JSON parameters, to the matching handler. One shared router is created on the first
 * getInstance call, and an action must be registered before dispatch can reach it.
 */
package com.lorvelia.steward.ui.projectmanager.decoraterequire;

import android.content.Context;

import com.lorvelia.steward.ui.projectmanager.decoraterequire.handler.ActionHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dispatches actions to the handler registered under the action name.
 */
public class ActionRouter {

  private static ActionRouter instance;
  private Map<String, ActionHandler> handlers = new HashMap<>();

  public static ActionRouter getInstance(){
    if(instance == null) {
      instance = new ActionRouter();
    }
    return instance;
  }

  /**
   * An action with no handler is silently ignored; a JSONException thrown by the handler passes
   * straight to the caller.
   */
  public void dispatch(Context context, String action, JSONObject params) throws JSONException{
    if(handlers != null && handlers.get(action) != null) {
      handlers.get(action).handle(context, action, params);
    }
  }

  // The first handler registered for an action wins.
  public void register(String action, ActionHandler handler){
    if(!handlers.containsKey(action)) {
      handlers.put(action, handler);
    }
  }
}

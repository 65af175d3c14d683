/*
 * Sends form requests to the server, either on the caller's thread or through a background worker
 * thread fed by a queue. It also keeps the logged-on session whose salt key and session id are
 * added to every checked request. startSession must run before the checked senders send anything;
 * without a logged-on session they return an empty Response. Checked replies carry a
 * three-character status prefix, which updates the session status or raises an exception before
 * the rest is decoded. Queued requests run in arrival order, and each outcome goes to
 * NotificationController with the request's body: code 1 on success, 404 with the exception on
 * failure.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;

public class SessionManager
{
   /**
    * Null until startSession and again after clearSession; getUsername and getPassword dereference
    * it without a check, so they need an active session.
    */
   private Session session;

   /**
    * Created when the class loads, which also starts the worker thread through the constructor.
    */
   private static SessionManager instance = new SessionManager();
   /**
    * Static and reassigned by every constructor call, so sendAsync and sendAsyncDirect feed the
    * worker of the most recently built manager.
    */
   private static RequestWorker worker;

   /**
    * Each construction starts one worker thread, which loops forever.
    */
   public SessionManager()
   {
      worker = new RequestWorker();
      Thread t = new Thread(worker);
      t.start();
   }

   class RequestWorker implements Runnable
   {
      /**
       * Entries go in at the head and come out at the tail, so requests are handled first in,
       * first out; all access is under the worker's lock.
       */
      public LinkedList pendingRequests = new LinkedList();

      public void run()
      {
         // Declared outside the loops so the catch blocks can still report the body of the request
         // that failed.
         HttpResult request = null;
         // keep serving the queue after a failed request
         while (true)
         {
            try
            {
               while (true)
               {

                  // The check, the removal and the wait share enqueue's lock, so no notify falls
                  // between them.
                  synchronized (this)
                  {
                     if (pendingRequests.size() > 0)
                     {
                        // removeLast takes the oldest entry, because enqueue adds at the front.
                        request = (HttpResult) pendingRequests.removeLast();
                        if (request == null)
                           continue;
                     }
                     else
                     {
                        // Releases the lock while sleeping; enqueue's notify wakes it, and the
                        // continue re-checks the queue.
                        this.wait();
                        continue;
                     }
                  }

                  // The flag chooses a binary fetch over the checked, status-parsed form post;
                  // either result is sent as event code 1.
                  if (request.retryable)
                  {
                     BinaryResponse response = HttpFormClient.getInstance().fetchBinary(request.message, request.headers);
                     NotificationController.getInstance().sendEvent(request.body, 1, (Object) response);
                  }
                  else
                  {
                     Response response = sendRequestChecked(request.message, request.headers);
                     NotificationController.getInstance().sendEvent(request.body, 1, (Object) response);
                  }
               }
            }
            catch (SessionExpiredException sessionExpired)
            {
               sessionExpired.printStackTrace();
               Logger.log("Async Send Session Timeout Exception: " + sessionExpired.toString());
               // After reporting, the outer loop resumes and the worker goes back to waiting for
               // the next request.
               NotificationController.getInstance().sendEvent(request.body, 404, (Object) sessionExpired);
            }
            catch (RequestLimitException requestLimit)
            {
               requestLimit.printStackTrace();
               Logger.log("Async Send Session Max Requests Exception: " + requestLimit.toString());
               NotificationController.getInstance().sendEvent(request.body, 404, (Object) requestLimit);
            }
            catch (ClientOutdatedException clientOutdated)
            {
               clientOutdated.printStackTrace();
               Logger.log("Async Send Require Client Update Exception: " + clientOutdated.toString());
               NotificationController.getInstance().sendEvent(request.body, 404, (Object) clientOutdated);
            }
            catch (Exception ex)
            {
               ex.printStackTrace();
               Logger.log("Async Send Exception: " + ex.toString());
               NotificationController.getInstance().sendEvent(request.body, 404, (Object) ex);
            }
         }
      }

      public void enqueue(HttpResult r)
      {
         // Null requests are dropped here, so nothing null is queued by this method.
         if (r == null)
            return;

         // Queued before notify, under the worker's lock, so the woken worker finds the entry.
         synchronized (this)
         {
            pendingRequests.addFirst(r);
            this.notify();
         }
      }
   }

   public static SessionManager getInstance()
   {
      return instance;
   }

   public Session getSession()
   {
      return session;
   }

   public void startSession(String username, String password, String sessionKey, String saltPad, int seed, int step)
   {
      // Replaces any earlier session outright; the new one is marked logged on, which the checked
      // senders require.
      session = new Session();
      session.setUsername(username);
      session.setPassword(password);
      session.setSessionId(sessionKey);
      session.setSeed(seed);
      session.setStep(step);
      session.setLoggedOn(true);
      session.setSaltPad(saltPad);
   }

   /*
    * Use for normal object returns from the server
    */
   public Response sendRequest(String uri, HashMap formData) throws IOException
   {
      // Plain post with no session fields and no status prefix; the whole reply text is decoded.
      String response = HttpFormClient.postForm(uri, formData);
      return SceneDecoder.parseResponse(response);
   }

   /*
    * Use for normal object returns from the server
    */
   public Response sendRequestChecked(String uri, HashMap formData) throws IOException, SessionExpiredException, RequestLimitException, ClientOutdatedException
   {
      // Without a logged-on session nothing is sent and an empty Response is returned.
      if (session != null && session.isLoggedOn())
      {
         String resp = null;
         // Locking the manager keeps key generation and posting paired, so concurrent callers post
         // their salt keys in the order nextKey produced them.
         synchronized (this)
         {
            // Writes into the caller's map, so the SALT and PHPSESSID entries remain in it after
            // the call.
            formData.put("SALT", session.nextKey());
            formData.put("PHPSESSID", session.getSessionId());
            resp = HttpFormClient.postForm(uri, formData);
            
            System.out.println(resp);
         }
         
         if(resp != null && resp.length() >= 3)
         {
            // For a reply "001abc" the status is "001", the session status becomes 1, and only
            // "abc" is decoded; codes other than the five handled fall through and are decoded the
            // same way.
            String sessionStatus = resp.substring(0, 3);

            if(sessionStatus.equals("001"))
            {
               session.setStatus(1);
            }
            else if(sessionStatus.equals("002"))
            {
               session.setStatus(2);
               throw new SessionExpiredException();
            }
            else if(sessionStatus.equals("003"))
            {
               session.setStatus(3);
               throw new RequestLimitException();
            }
            else if(sessionStatus.equals("004"))
            {
               // ignored
            }
            else if(sessionStatus.equals("005"))
            {
               // An outdated-client reply is decoded normally only for update.php; any other uri
               // throws.
               if(!"update.php".equals(uri))
               {
                  throw new ClientOutdatedException();
               }
            }
 
            return SceneDecoder.parseResponse(resp.substring(3, resp.length()));
         }
         
         // A null reply, or one shorter than three characters, counts as an expired session.
         session.setStatus(2);
         throw new SessionExpiredException();
      }
      
      return new Response();
   }

   /*
    * Use for normal object returns from server
    */
   public Response sendRequestWithRetry(String uri, HashMap formData) throws IOException, SessionExpiredException, RequestLimitException, ClientOutdatedException, HttpsException
   {
      // Same status handling as sendRequestChecked, but posted through postFormSecure and without
      // printing the reply.
      if (session != null && session.isLoggedOn())
      {
         String resp = null;
         synchronized (this)
         {
            formData.put("SALT", session.nextKey());
            formData.put("PHPSESSID", session.getSessionId());
            resp = HttpFormClient.postFormSecure(uri, formData);
         }
   
         if(resp != null && resp.length() >= 3)
         {
            String sessionStatus = resp.substring(0, 3);

            if(sessionStatus.equals("001"))
            {
               session.setStatus(1);
            }
            else if(sessionStatus.equals("002"))
            {
               session.setStatus(2);
               throw new SessionExpiredException();
            }
            else if(sessionStatus.equals("003"))
            {
               session.setStatus(3);
               throw new RequestLimitException();
            }
            else if(sessionStatus.equals("004"))
            {
               // ignored
            }
            else if(sessionStatus.equals("005"))
            {
               if(!"update.php".equals(uri))
               {
                  throw new ClientOutdatedException();
               }
            }
 
            return SceneDecoder.parseResponse(resp.substring(3, resp.length()));
         }
         
         session.setStatus(2);
         throw new SessionExpiredException();
      }
      
      return new Response();
   }

   public void sendAsync(String uri, HashMap formData, Object body)
   {
      // Returns at once; the result arrives later as a NotificationController event tagged with
      // body.
      worker.enqueue(new HttpResult(uri, formData, body));
   }
   public void sendAsyncDirect(String uri, HashMap formData, Object body)
   {
      // Differs from sendAsync only by the extra true argument given to HttpResult.
      worker.enqueue(new HttpResult(uri, formData, body, true));
   }

   public String getUsername()
   {
      return session.getUsername();
   }

   public String getPassword()
   {
      return session.getPassword();
   }
   
   public void clearSession()
   {
      // Afterwards the checked senders return an empty Response without sending, and getUsername
      // and getPassword fail.
      session = null;
   }
}

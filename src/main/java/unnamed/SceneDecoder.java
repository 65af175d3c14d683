/*
 * Decodes a line-oriented scene script into an EditRecord, and also decodes list replies, server
 * responses, name/value maps and comma lists. decodeScene tokenizes the input with
 * configureTokenizer, then hands each block keyword (METAINF, SETSCENE, DEFOBJECTS, STARTACTIONS,
 * DEFEVENTS, DEFEDITMETA) to a block parser. Each block parser returns the word after its end
 * marker, and the dispatch loop resumes from that word. Actions, events and editor metadata look
 * objects up by id in the record's object table, so DEFOBJECTS must come before those blocks.
 * Groups and event actions go into the GroupManager and EventEditor singletons, and the static
 * fields carry state between the parsers and their callers.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.StringTokenizer;

public class SceneDecoder {

  /**
   * Set only by a COUNT entry in a reply's METAINF block and returned by decodeListReply; nothing
   * here resets it, so a reply without COUNT returns the value left by an earlier reply, or -1 if
   * none set it.
   */
  public static int replyCount = -1;
  /**
   * Written by readObjectId and read by parseObjects right after createObject returns, so it
   * always holds the id of the most recently read definition.
   */
  public static String currentObjectId;
  /**
   * True only while decodeScene runs, including when it ends through its catch block.
   */
  public static boolean decoding = false;

  /**
   * Reads keyword/value pairs until ENDMETA and returns the word after it. A value that does not
   * parse, or is missing at end of input, throws out to decodeScene, which then stops decoding.
   */
  private static int parseMetaInfo(StreamTokenizer src, EditRecord dst) throws java.io.IOException{
    Logger.log("Processing META-INF Block");
    int token = nextToken(src);
    while (token != StreamTokenizer.TT_EOF){
      if(token != StreamTokenizer.TT_WORD){
        token = nextToken(src);
        continue;
      }
      if (src.sval.equals("ENDMETA")) return nextToken(src);
      if (src.sval.equals("VERSION")){
        nextToken(src);
        dst.scriptVersion = Float.parseFloat(src.sval);
      } else if (src.sval.equals("ENCODING")){
        nextToken(src);
        dst.encoding = src.sval;
      } else if (src.sval.equals("STIME")){
        nextToken(src);
        dst.startTime = Long.parseLong(src.sval);
      } else if (src.sval.equals("ETIME")){
        nextToken(src);
        dst.endTime = Long.parseLong(src.sval);
      } else if (src.sval.equals("PLIST")){
        nextToken(src);
        dst.entryId = Integer.parseInt(src.sval);
      }
      // An unrecognised key advances by one word only, so its value is read next as if it were a
      // key.
      token = nextToken(src);
    }
    return token;
  }

  /**
   * Reads the scene number after SETSCENE and returns the next word. If that word is not a number,
   * it is logged and returned unconsumed, so decodeScene still dispatches it as a keyword (for
   * example SETSCENE followed directly by DEFOBJECTS).
   */
  private static int parseSetScene(StreamTokenizer src, EditRecord dst) throws java.io.IOException{
    Logger.log("Processing SetScene instruction");
    int token = nextToken(src);
    if(token != StreamTokenizer.TT_WORD){
      return token;
    }
    try{
      GraphicObject.setSceneID(Integer.parseInt(src.sval));
      token = nextToken(src);
    } catch(NumberFormatException e){
      Logger.logAt("set scene "+e.toString(),Logger.LEVEL_HIGH);
    }
    return token;
  }

  /**
   * Reads a reply's METAINF block until ENDMETA. COUNT is the only key it keeps, and it stores
   * that key in the static replyCount instead of in a record.
   */
  private static int parseResponseMetaInfo(StreamTokenizer src) throws java.io.IOException{
    Logger.log("Processing Response META-INF Block");
    int token = nextToken(src);
    while (token != StreamTokenizer.TT_EOF){
      if(token != StreamTokenizer.TT_WORD){
        token = nextToken(src);
        continue;
      }
      if (src.sval.equals("ENDMETA")) return nextToken(src);
      if (src.sval.equals("COUNT")){
        nextToken(src);
        replyCount = Integer.parseInt(src.sval);
      }
      token = nextToken(src);
    }
    return token;
  }

  /**
   * Reads definitions until ENDDEF, each laid out as type keyword, numeric id and definition
   * string, for example CIRCLE, 7, then the circle's parameters.
   */
  private static int parseObjects(StreamTokenizer src, EditRecord dst) throws java.io.IOException{
    Logger.log("Processing Objects Block");
    GraphicObject.resetObjectsCounter();
    int token = nextToken(src);
    GraphicObject newObject;
    while (token != StreamTokenizer.TT_EOF){
      if(token != StreamTokenizer.TT_WORD){
        token = nextToken(src);
        continue;
      }
      if (src.sval.equals("ENDDEF")){
        return nextToken(src);
      }
      // On success, createObject has set currentObjectId, and src is left on the definition
      // string.
      newObject = createObject(src);
      if(newObject != null) {
        // The id must be an integer, or NumberFormatException ends decodeScene's loop. The same
        // string id is the key later blocks use for lookup.
        newObject.setObjectIndex(Integer.parseInt(currentObjectId));
        // Groups go only to the GroupManager and not into dst.objects, so an action, event or
        // editor entry that names a group's id finds nothing there.
        if(newObject instanceof GroupObject) {
          GroupManager.getInstance().addGroup((GroupObject)newObject);
        } else{
          dst.objects.put(currentObjectId,newObject);
        }
      }
      // After an unrecognised keyword, only that keyword is skipped, and its id and definition are
      // then tried as keywords themselves.
      token = nextToken(src);
    }
    return token;
  }

  /**
   * Requires src.sval to be a type keyword. For a known type it consumes the id and definition
   * tokens and builds the object from the definition string. For an unknown type it returns null
   * without advancing src or changing currentObjectId.
   */
  public static GraphicObject createObject(StreamTokenizer src) throws java.io.IOException {
    GraphicObject newObject = null;
    if (src.sval.equals("CIRCLE")){
      readObjectId(src);
      newObject = new CircleObject(src.sval);
    } else if (src.sval.equals("RECTANGLE")){
      readObjectId(src);
      newObject = new RectangleShape(src.sval);
    } else if (src.sval.equals("POLYGON")){
      readObjectId(src);
      newObject = new PolygonObject(src.sval);
    } else if (src.sval.equals("PLAYSPEED")){
      readObjectId(src);
      newObject = new PlaybackSpeedObject(src.sval);
    } else if (src.sval.equals("AUDIO")){
      readObjectId(src);
      newObject = new AudioMuteObject(src.sval);
    } else if (src.sval.equals("TEMPLATE")){
      readObjectId(src);
      newObject = new TemplateObject(src.sval);
    } else if (src.sval.equals("ANTEMPLATE")){
      readObjectId(src);
      newObject = new AnimatedTemplateObject(src.sval);
    } else if (src.sval.equals("VIDEO")){
      readObjectId(src);
      newObject = new VideoSceneShape(src.sval);
    } else if (src.sval.equals("DUMMY")){
      readObjectId(src);
      // The definition token is consumed but not passed on; the object comes from
      // GraphicObject.getDummyObject.
      newObject = GraphicObject.getDummyObject();
    } else if (src.sval.equals("TEXT")){
      readObjectId(src);
      newObject = new TextObject2(src.sval);
    } else if (src.sval.equals("TEXT2")){
      readObjectId(src);
      newObject = new TextBox3(src.sval);
    } else if (src.sval.equals("GROUP")){
      readObjectId(src);
      newObject = new GroupObject(src.sval);
    } else if (src.sval.equals("SOUND")){
      readObjectId(src);
      newObject = new SoundObject(src.sval);
    } else if (src.sval.equals("EFFECT")){
      readObjectId(src);
      newObject = new EffectItem(src.sval);
    } else if (src.sval.equals("ARC")){
      readObjectId(src);
      newObject = new ArcShape(src.sval);
    } else if (src.sval.equals("COUNTER")){
      readObjectId(src);
      newObject = new CounterObject(src.sval);
    } else if (src.sval.equals("VPOLYGON")){
      readObjectId(src);
      newObject = new PolygonTextObject(src.sval);
    }
    return newObject;
  }

  /**
   * Advances twice, storing the id word and leaving src positioned on the definition string for
   * the caller's constructor.
   */
  private static void readObjectId(StreamTokenizer src) throws java.io.IOException{
    nextToken(src);
    currentObjectId = src.sval;
    nextToken(src);
  }

  /**
   * Reads id/text pairs until ENTRIESEND and returns the word after it. Each text is split into a
   * ListEntry at the given nesting level and added to dst.
   */
  private static int parseListEntries(StreamTokenizer src, LinkedList dst,int level) throws java.io.IOException{
    Logger.log("Processing Objects Block");
    int token = nextToken(src);
    while (token != StreamTokenizer.TT_EOF){
      if(token != StreamTokenizer.TT_WORD){
        token = nextToken(src);
        continue;
      }
      if (src.sval.equals("ENTRIESEND")) return nextToken(src);
      String id = src.sval;
      Logger.log("id "+id);
      nextToken(src);
      String text = src.sval;
      Logger.log("text "+text);
      addListEntry(dst,id,text,level);
      Logger.log("getting next token");
      token = nextToken(src);
    }
    Logger.log("exit processListEntries");
    return token;
  }

  public static ArrayList splitColonList(String toSplit){
    ArrayList result = new ArrayList();
    StringTokenizer st = new StringTokenizer(toSplit,":");
    while(st.hasMoreTokens()){
      addToken(result,st.nextToken());
    }
    return result;
  }

  private static void addToken(ArrayList al, String t){
    // tokens are currently discarded
  }


  /**
   * Text is a comma list: title, username, integer kind, float score, description, then optional
   * maxValue, editable flag, rank and visibility flag. For "Notes,ann,2,4.5,misc,10,1,3,0" the
   * result is kind 2, score 4.5, max 10, editable true, rank 3, visible false. Fewer than five
   * fields throws NoSuchElementException.
   */
  private static void addListEntry(LinkedList dst,String id, String text, int level){
    // StringTokenizer skips empty fields, so "a,,b" yields two fields and every later field moves
    // one place left.
    StringTokenizer st = new StringTokenizer(text,",");
    ListEntry entry = new ListEntry();
    entry.setId(Long.parseLong(id));
    // The display name keeps the whole raw text, commas and escape placeholders included.
    entry.setDisplayName(text);
    entry.setLevel(level);
    entry.setTitle(unescape(st.nextToken()));
    entry.setUsername(unescape(st.nextToken()));
    entry.setKind(Integer.parseInt(st.nextToken()));
    entry.setScore(Float.parseFloat(st.nextToken()));
    entry.setDescription(unescape(st.nextToken()));
    if(st.hasMoreTokens())
      entry.setMaxValue(Float.parseFloat(st.nextToken()));
    if(st.hasMoreTokens()){
      // Any non-zero integer counts as true, and only 0 counts as false.
      boolean val = (Integer.parseInt(st.nextToken()) == 0) ? false : true;
      entry.setEditable(val);
    }
    if(st.hasMoreTokens()){
      int rank = Integer.parseInt(st.nextToken());
      entry.setRank(rank);
    }
    // Visibility is read only for a non-zero rank, so with rank 0 a ninth field is ignored.
    if(entry.getRank() != 0 && st.hasMoreTokens()){
      boolean val = (Integer.parseInt(st.nextToken()) == 0) ? false : true;
      entry.setVisible(val);
    }
    dst.add(entry);
  }

  /**
   * Turns the [colon], [comma] and [newline] placeholders back into characters. Those characters
   * cannot appear literally: a colon splits words under configureTokenizer, commas split list
   * fields, and a newline separates words.
   */
  public static String unescape(String input){
    input = MiscUtil.replaceLast(input,"[colon]",":");
    input = MiscUtil.replaceLast(input,"[comma]",",");
    return MiscUtil.replaceLast(input,"[newline]","\n");
  }

  /**
   * Reads actions until ENDACTIONS. Each action is a keyword, an object id and a parameter string,
   * and the looked-up object and parameters go to the matching action class. Ids resolve only
   * against objects already in dst.objects, so DEFOBJECTS has to be decoded first.
   */
  private static int parseActions(StreamTokenizer src, EditRecord dst) throws java.io.IOException{
    Logger.log("Processing Actions Block");
    int token = nextToken(src);
    GraphicObject recent = null;
    // While set, new actions become children of this group instead of top-level actions.
    EventGroup last_EventGroup = null;
    while (token != StreamTokenizer.TT_EOF){
      if(token != StreamTokenizer.TT_WORD){
        token = nextToken(src);
        continue;
      }
      if (src.sval.equals("ENDACTIONS")) return nextToken(src);
      else if (src.sval.equals("DRAW")){
        nextToken(src);
        Logger.log("The object id is: "+src.sval);
        // retrive object by its reference
        recent = (GraphicObject) dst.objects.get(src.sval);
        // This dereferences the looked-up object, so a DRAW whose id did not resolve throws, and
        // decodeScene stops with the record built so far.
        Logger.log("The object: "+recent.getX());
        nextToken(src);
        DrawEvent a = new DrawEvent(recent,src.sval);
        if(last_EventGroup != null)
          last_EventGroup.children.add(a);
        else
          dst.actions.add(a);
      }
      else if(src.sval.equals("MOVE")){
        nextToken(src);
        recent = (GraphicObject) dst.objects.get(src.sval);
        nextToken(src);
        MoveEffect a = new MoveEffect(recent,src.sval);
        if(last_EventGroup != null)
          last_EventGroup.children.add(a);
        else
          dst.actions.add(a);
      }
      else if(src.sval.equals("RESIZE")){
        nextToken(src);
        recent = (GraphicObject) dst.objects.get(src.sval);
        nextToken(src);
        ResizeEffect a = new ResizeEffect(recent,src.sval);
        if(last_EventGroup != null)
          last_EventGroup.children.add(a);
        else
          dst.actions.add(a);

      }
      else if(src.sval.equals("ANGLIZE")){
        nextToken(src);
        recent = (GraphicObject) dst.objects.get(src.sval);
        nextToken(src);
        AngleAnimation a = new AngleAnimation(recent,src.sval);
        if(last_EventGroup != null)
          last_EventGroup.children.add(a);
        else
          dst.actions.add(a);
      }
      else if(src.sval.equals("FLIP")){
        nextToken(src);
        recent = (GraphicObject) dst.objects.get(src.sval);
        nextToken(src);
        FlipTransition a = new FlipTransition(recent,src.sval);
        if(last_EventGroup != null)
          last_EventGroup.children.add(a);
        else
          dst.actions.add(a);
      }
      else if(src.sval.equals("COLORIZE")){
        nextToken(src);
        recent = (GraphicObject) dst.objects.get(src.sval);
        nextToken(src);
        ColorizeEffect a = new ColorizeEffect(recent,src.sval);
        if(last_EventGroup != null)
          last_EventGroup.children.add(a);
        else
          dst.actions.add(a);
      }
      else if(src.sval.equals("TOGGLE")){
        nextToken(src);
        recent = (GraphicObject) dst.objects.get(src.sval);
        nextToken(src);
        ToggleItem a = new ToggleItem(recent,src.sval);
        if(last_EventGroup != null)
          last_EventGroup.children.add(a);
        else
          dst.actions.add(a);
      }
      else if(src.sval.equals("OPAC")){
        nextToken(src);
        recent = (GraphicObject) dst.objects.get(src.sval);
        nextToken(src);
        OpacityAction a = new OpacityAction(recent,src.sval);
        if(last_EventGroup != null)
          last_EventGroup.children.add(a);
        else
          dst.actions.add(a);
      }
      else if(src.sval.equals("TEXTCHANGE")){
        nextToken(src);
        recent = (GraphicObject) dst.objects.get(src.sval);
        nextToken(src);
        TextChangeEffect a = new TextChangeEffect(recent,src.sval);
        if(last_EventGroup != null)
          last_EventGroup.children.add(a);
        else
          dst.actions.add(a);
      }
      else if(src.sval.equals("PLAY")){
        nextToken(src);
        recent = (GraphicObject) dst.objects.get(src.sval);
        nextToken(src);
        PlayAction a = new PlayAction(recent,src.sval);
        if(last_EventGroup != null)
          last_EventGroup.children.add(a);
        else
          dst.actions.add(a);
      }
      else if(src.sval.equals("STARTEVENT")){
        nextToken(src);
        recent = (GraphicObject) dst.objects.get(src.sval);
        nextToken(src);
        // The group goes into the top-level list at once and collects the actions that follow. A
        // second STARTEVENT before ENDEVENT switches to a new top-level group, so groups never
        // nest.
        last_EventGroup = new EventGroup(recent,src.sval);
        dst.actions.add(last_EventGroup);
      }
      else if(src.sval.equals("ENDEVENT")){
        // Later actions go to the top level again; ENDEVENT with no open group has no effect.
        last_EventGroup = null;
      }
      // Unrecognised keywords are skipped one word at a time.
      token = nextToken(src);
    }
    return token;
  }

  /**
   * Reads id/name pairs until ENDEDITMETA and sets each object's display name, unescaped. The id
   * must resolve in dst.objects because its object is dereferenced at once.
   */
  private static int parseEditorMeta(StreamTokenizer src, EditRecord dst) throws java.io.IOException{
    Logger.log("Processing Editor Meta Block");
    int token = nextToken(src);
    while (token != StreamTokenizer.TT_EOF){
      if(token != StreamTokenizer.TT_WORD){
        token = nextToken(src);
        continue;
      }
      if (src.sval.equals("ENDEDITMETA")) return nextToken(src);
      GraphicObject current = (GraphicObject) dst.objects.get(src.sval);
      nextToken(src);
      current.setDisplayName(unescape(src.sval));
      token = nextToken(src);
    }
    return token;
  }

  /**
   * Reads trigger definitions until ENDDEFEVENTS, each a keyword, target id and parameter string.
   * Each builds an Animation from the parameters and the full object table, sets its target, and
   * registers it with the EventEditor singleton instead of storing it in dst.
   */
  private static int parseEvents(StreamTokenizer src, EditRecord dst) throws java.io.IOException{
    Logger.log("Processing Events Block");
    int token = nextToken(src);

    while (token != StreamTokenizer.TT_EOF){
      if(token != StreamTokenizer.TT_WORD){
        token = nextToken(src);
        continue;
      }
      if (src.sval.equals("ENDDEFEVENTS")) return nextToken(src);
      if (src.sval.equals("ANIMCHANGE")){
        nextToken(src);
        GraphicObject elem = (GraphicObject) dst.objects.get(src.sval);
        nextToken(src);
        Animation animChange = new AnimChangeCommand(src.sval,dst.objects);
        animChange.setTarget(elem);
        EventEditor.getInstance().addAction(animChange);
      }
      else if (src.sval.equals("ANIMNHIDE")){
        nextToken(src);
        GraphicObject elem = (GraphicObject) dst.objects.get(src.sval);
        nextToken(src);
        Animation animNHide = new AnimationHide(src.sval,dst.objects);
        animNHide.setTarget(elem);
        EventEditor.getInstance().addAction(animNHide);
      }
      else if (src.sval.equals("COLLANIM")){
        nextToken(src);
        GraphicObject elem = (GraphicObject) dst.objects.get(src.sval);
        nextToken(src);
        Animation collAnim = new CollisionAnimation(src.sval,dst.objects);
        collAnim.setTarget(elem);
        EventEditor.getInstance().addAction(collAnim);
      }
      else if (src.sval.equals("COLLBLOCK")){
        nextToken(src);
        GraphicObject elem = (GraphicObject) dst.objects.get(src.sval);
        nextToken(src);
        Animation collBlk = new CollisionBlock(src.sval,dst.objects);
        collBlk.setTarget(elem);
        EventEditor.getInstance().addAction(collBlk);
      }
      else if (src.sval.equals("COLLCHANGETEMP")){
        nextToken(src);
        GraphicObject elem = (GraphicObject) dst.objects.get(src.sval);
        nextToken(src);
        Animation collChangeTemp = new CollectionChangeTempAnimation(src.sval,dst.objects);
        collChangeTemp.setTarget(elem);
        EventEditor.getInstance().addAction(collChangeTemp);
      }
      else if (src.sval.equals("COLLCOUNTER")){
        nextToken(src);
        GraphicObject elem = (GraphicObject) dst.objects.get(src.sval);
        nextToken(src);
        Animation collCounter = new CounterCollisionAction(src.sval,dst.objects);
        collCounter.setTarget(elem);
        EventEditor.getInstance().addAction(collCounter);
      }
      else if (src.sval.equals("COLLPUSH")){
        nextToken(src);
        GraphicObject elem = (GraphicObject) dst.objects.get(src.sval);
        nextToken(src);
        Animation collPush = new BlockAction(src.sval,dst.objects);
        collPush.setTarget(elem);
        EventEditor.getInstance().addAction(collPush);
      }
      else if (src.sval.equals("COUNTJUMP")){
        nextToken(src);
        GraphicObject elem = (GraphicObject) dst.objects.get(src.sval);
        nextToken(src);
        Animation countJump = new CountJumpCommand(src.sval,dst.objects);
        countJump.setTarget(elem);
        EventEditor.getInstance().addAction(countJump);
      }
      else if (src.sval.equals("KEYANIM")){
        nextToken(src);
        GraphicObject elem = (GraphicObject) dst.objects.get(src.sval);
        nextToken(src);
        Animation countJump = new MoveAnimation(src.sval,dst.objects);
        countJump.setTarget(elem);
        EventEditor.getInstance().addAction(countJump);
      }
      else if (src.sval.equals("KEYCHANGETEMP")){
        nextToken(src);
        GraphicObject elem = (GraphicObject) dst.objects.get(src.sval);
        nextToken(src);
        Animation countJump = new KeyChangeTrigger(src.sval,dst.objects);
        countJump.setTarget(elem);
        EventEditor.getInstance().addAction(countJump);
      }
      else if (src.sval.equals("KEYMOVE")){
        nextToken(src);
        GraphicObject elem = (GraphicObject) dst.objects.get(src.sval);
        nextToken(src);
        Animation countJump = new KeyMoveCommand(src.sval,dst.objects);
        countJump.setTarget(elem);
        EventEditor.getInstance().addAction(countJump);
      }
      else if (src.sval.equals("KEYFADIN")){
        nextToken(src);
        GraphicObject elem = (GraphicObject) dst.objects.get(src.sval);
        nextToken(src);
        Animation countJump = new FadeInAction(src.sval,dst.objects);
        countJump.setTarget(elem);
        EventEditor.getInstance().addAction(countJump);
      }
      // Unrecognised keywords are skipped one word at a time.
      token = nextToken(src);
    }
    return token;
  }

  /**
   * Skips any non-word tokens, so every parser here sees only TT_WORD or TT_EOF. Under
   * configureTokenizer the skipped tokens are the ':' characters and any remaining ordinary
   * characters. At end of input, StreamTokenizer leaves sval null.
   */
  public static int nextToken(StreamTokenizer src) throws java.io.IOException{
    int token = src.nextToken();
    while (token != StreamTokenizer.TT_EOF) {
      if(token == StreamTokenizer.TT_WORD){
        break;
      }else{
        token = src.nextToken();
      }
    }
    return token;
  }

  // first line: result code and optional message, separated by ':'; the rest is the body
  public static Response parseResponse(String body) throws java.io.IOException{
    // Null or empty input yields a Response with default fields.
    Response sr = new Response();
    if(body == null || body.length() < 1)
      return sr;
    BufferedReader br = new BufferedReader(new StringReader(body));

    String responseLine = br.readLine();
    StringTokenizer st  = new StringTokenizer(responseLine,":");
    // For "200:OK:done\nbody", resultCode is 200 and message is "OK"; text after a second colon is
    // dropped. A non-numeric code throws NumberFormatException, and an empty first line throws
    // NoSuchElementException.
    sr.resultCode  = Integer.parseInt(st.nextToken());
    if(st.hasMoreTokens())
      sr.message = st.nextToken();
    // Skips exactly one character after the first line. A CRLF break leaves '\n' at the start of
    // body, and a response with no line break gets an empty body.
    sr.body = (responseLine.length() < body.length()) ? body.substring(responseLine.length()+1) : "";
    return sr;
  }

  /**
   * Reads alternating name and value words, for example "width\t100\nheight\t50" or
   * "width:100:height:50" giving width=100 and height=50. Spaces are word characters, so "a b" is
   * one word. A repeated name keeps its last value, and a name at end of input maps to null.
   */
  public static HashMap parseMap(Reader reader) {
    HashMap rtn = new HashMap();
    StreamTokenizer src = new StreamTokenizer(reader);
    configureTokenizer(src);
    int token = 0;
    try {
      token = nextToken(src);
      String pname = "";
      while (token != StreamTokenizer.TT_EOF){
        if(token == StreamTokenizer.TT_WORD) {
          pname = src.sval;
          token = nextToken(src);
          rtn.put(pname,src.sval);
        }
        token = nextToken(src);
      }
    }catch(Exception e){
      e.printStackTrace();
      Logger.log("decoder 2"+e.getMessage());
    }
    return rtn;
  }

  /**
   * Splits on commas and unescapes each field. Null input gives null, and empty fields are dropped
   * by StringTokenizer.
   */
  public static ArrayList splitCommaList(String input){
    if(input == null)
      return null;
    ArrayList rtn = new ArrayList();
    StringTokenizer st = new StringTokenizer(input,",");
    String current = "";

    while(st.hasMoreTokens()){
      current = unescape(st.nextToken());
      rtn.add(current);
    }
    return rtn;
  }

  /**
   * Reads name,count pairs: "a,3,b" gives a=3 and b=0, because a trailing name without a count
   * maps to 0. Names are unescaped but counts are not, and a non-numeric count throws
   * NumberFormatException to the caller.
   */
  public static HashMap parseIntMap(String input){
    HashMap rtn = new HashMap();
    StringTokenizer st = new StringTokenizer(input,",");
    String current = "";

    while(st.hasMoreTokens()){
      current = unescape(st.nextToken());
      if(st.hasMoreTokens()){
        String countStr = st.nextToken();
        rtn.put(current,new Integer(countStr));
      } else{
        rtn.put(current,new Integer(0));
      }
    }
    return rtn;
  }

  public static EditRecord decodeScene(Reader reader){
    decoding = true;
    // Both singletons only collect entries during decoding, so they are emptied first to keep
    // earlier scenes out.
    GroupManager.getInstance().clearGroups();
    EventEditor.getInstance().clearActions();
    EditRecord rtn = new EditRecord();
    StreamTokenizer src = new StreamTokenizer(reader);
    configureTokenizer(src);
    int token = 0;
    try{
      token = nextToken(src);
      // Every block parser returns the word after its own end marker, so that word is dispatched
      // here without another read.
      while (token != StreamTokenizer.TT_EOF){
        if(token == StreamTokenizer.TT_WORD){
          if (src.sval.equals("METAINF")){
            token = parseMetaInfo(src,rtn); // processMetaInf
          } else if (src.sval.equals("SETSCENE")){
            token = parseSetScene(src,rtn);
          } else if (src.sval.equals("DEFOBJECTS")){
            token = parseObjects(src,rtn);
          } else if (src.sval.equals("STARTACTIONS")){
            token = parseActions(src,rtn);
          } else if (src.sval.equals("DEFEVENTS")){
            token = parseEvents(src,rtn);
          } else if (src.sval.equals("DEFEDITMETA")){
            token = parseEditorMeta(src,rtn);
          } else{
            token = nextToken(src);
          }
        }
      }
    }catch(Exception e){
      e.printStackTrace();
      Logger.log("decoder "+e.getMessage());
    }
    decoding = false;
    return rtn;
  }

  /**
   * Changes the default StreamTokenizer table so that digits, most punctuation and the space
   * character become word characters. Words then end only at control characters such as tab and
   * newline, or at ':', which stays an ordinary character and is skipped by nextToken.
   */
  public static void configureTokenizer(StreamTokenizer stkn){
  	// Making these characters ordinary first removes their default roles, namely number parsing
  	// for digits and '-' and '.', quoting for '"' and '\'', and comments for '/'. Numbers then
  	// stay in sval as text, and the wordChars calls below can mark the characters as word
  	// characters.
  	stkn.ordinaryChars(0x30,0x39);
  	stkn.ordinaryChar('-');
  	stkn.ordinaryChar('.');
  	stkn.ordinaryChar('/');
  	stkn.ordinaryChar('#');
  	stkn.ordinaryChar(' ');
  	stkn.ordinaryChar('!');
  	stkn.ordinaryChar('?');
  	stkn.ordinaryChar(')');
  	stkn.ordinaryChar('(');
  	stkn.ordinaryChar('{');
  	stkn.ordinaryChar('}');
  	stkn.ordinaryChar(';');
  	stkn.ordinaryChar('@');
		stkn.ordinaryChar('\'');
		stkn.ordinaryChars('[',']');
		stkn.ordinaryChar('"');
  	stkn.wordChars('0', '9');
  	stkn.wordChars('/','/');
  	stkn.wordChars('-','-');
  	stkn.wordChars('.','.');
		stkn.wordChars(',',',');
  	stkn.wordChars('_','_');
  	stkn.wordChars('#','#');
  	stkn.wordChars(' ',' ');
  	stkn.wordChars('!','!');
  	stkn.wordChars('?','?');
  	stkn.wordChars('(','(');
  	stkn.wordChars('{','{');
  	stkn.wordChars(')',')');
  	stkn.wordChars('}','}');
  	stkn.wordChars(';',';');
  	stkn.wordChars('@','@');
		stkn.wordChars('\'','\'');
		stkn.wordChars('[',']');
		stkn.wordChars('"','"');
  	stkn.wordChars('`','`');
  	stkn.wordChars('~','~');
  	stkn.wordChars('$','$');
		stkn.wordChars('%','%');
  	stkn.wordChars('^','^');
  	stkn.wordChars('&','&');
  	stkn.wordChars('*','*');
  	stkn.wordChars('+','+');
  	stkn.wordChars('=','=');
  	stkn.wordChars('>','>');
  	stkn.wordChars('<','<');
  	stkn.wordChars('|','|');
  }

  /**
   * Decodes a list reply, adding each LISTENTRIES entry to dst at the given level, and returns the
   * COUNT from the reply's METAINF. Errors are logged, and the entries already added stay in dst.
   */
  public static int decodeListReply(Reader reader, LinkedList dst,int level) {
    StreamTokenizer src = new StreamTokenizer(reader);
    configureTokenizer(src);
    int token = 0;
    try{
      token = nextToken(src);
      while (token != StreamTokenizer.TT_EOF){
        if(token == StreamTokenizer.TT_WORD){
          if (src.sval.equals("METAINF")){
            token = SceneDecoder.parseResponseMetaInfo(src); // processMetaInf
          } else if (src.sval.equals("LISTENTRIES")){
            token = SceneDecoder.parseListEntries(src,dst,level);
          } else if (src.sval.equals("LISTREPLIES")){
            // Only this marker word is consumed; the words after it are handled by the same loop.
            Logger.log("found replies !!!!!!!");
            token = SceneDecoder.nextToken(src);
          } else{
            Logger.log("decode next");
            token = SceneDecoder.nextToken(src);
          }
        } else{
          Logger.log("decode next");
          token = SceneDecoder.nextToken(src);
        }
      }
    }catch(Exception e){
      e.printStackTrace();
      Logger.log("error decoding "+e.getMessage());
    }
    Logger.log("decode finish");
    // The static value may come from an earlier reply when this one had no COUNT.
    int rtn = SceneDecoder.replyCount;
    return rtn;
  }


}

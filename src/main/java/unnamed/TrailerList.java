package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/** reads in the preload trailers and the trailers
 *  stored on the hard disk
 */
public final class TrailerList
{
    /** the trailer infos that will be used in further usage  */
    private ArrayList trailers;




    /** our instance */
    private static TrailerList instance = null;





    /** tries to get the trailers from wherever it can */
    private TrailerList()
    {
        try
        {
            // trailers is assigned before anything that can throw, so after a failure it still
            // holds whatever was loaded so far.
            loadTrailers();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }




    /** returns the instance of the trailer list */
    public static TrailerList getInstance()
    {
        if(instance == null)
        {
            // The list is loaded from storage only once, on the first call.
            instance = new TrailerList();
        }

        return instance;
    }





    /** loads all trailer information that can be loaded from file */
    private void loadTrailers()
            throws IOException
    {
        trailers = new ArrayList();

        // load all preload trailers
        for(int ndx = 0; ndx < AppConfig.Trailers.length; ndx++)
        {
            // Entries from AppConfig always come first, ahead of those from the file.
            trailers.add(new TrailerInfo(AppConfig.Trailers[ndx]));
        }


        // load trailer definitions from file
        File trailerFile = PersistentStorage.getInstance().resolveFile("trailers.mlg", true);

        if(trailerFile.exists())
        {
            BufferedReader reader = new BufferedReader(new FileReader(trailerFile));
            try
            {

            String line = reader.readLine();
            while(line != null)
            {
                // Each line of the file becomes one entry. Duplicates in the file are not filtered
                // here, unlike in addTrailer.
                try
                {
                    trailers.add(new TrailerInfo(line));
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }
                line = reader.readLine();
            }
            }
            finally
            {
                reader.close();
            }
        }
    }






    /** return all trailers */
    public TrailerInfo [] getTrailers()
    {
        return (TrailerInfo []) trailers.toArray(new TrailerInfo[trailers.size()]);
    }





    /** add another trailer */
    public void addTrailer(TrailerInfo info)
    {
		// The duplicate check relies on TrailerInfo.equals.
		if (trailers.contains(info))
		{
			Logger.logAt("Trailer already exists in list", Logger.LEVEL_LOW);
		}
		else
		{
			trailers.add(info);
			saveTrailers();
		}
    }





    /** saves all the trailer entries in the list
     */
    private void saveTrailers()
    {
        // save stuff away
        Iterator it = trailers.iterator();

        FileWriter writer = null;

        TrailerInfo info = null;

        try
        {
            String buffer;

            // Each non-featured entry is written as its toString plus a newline, which is the form
            // loadTrailers reads back line by line.
            writer = PersistentStorage.getInstance().openFileWriter("trailers.mlg", true, false);

            while(it.hasNext())
            {
                info = (TrailerInfo) it.next();

                // do not save preload content
                if(!info.isFeatured())
                {
                    buffer = info.toString() + "\n";
                    writer.write(buffer);
                }
            }

            writer.flush();
        }
        catch(Exception e)
        {
			// A failed write is only printed. The in-memory list keeps the change.
			e.printStackTrace();
        }
        finally
        {
            if(writer != null)
            {
                try
                {
                    writer.close();
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }





    /** removes the given trailer
     */
    public void removeTrailer(TrailerInfo info)
    {
        // The list is saved again even when nothing matched.
        trailers.remove(info);
        saveTrailers();
    }


    /** hands every trailer with the given id to a trailer menu */
    public void removeTrailer(int trailerId)
    {
    	if (trailers != null)
        {
    		for (int i = 0; i < trailers.size(); i++)
            {
    			if (((TrailerInfo)trailers.get(i)).getTrailerId() == trailerId)
                {
    				// Every matching entry, not just the first, gets its own TrailerMenu and
    				// deleteTrailer call.
    				new TrailerMenu((TrailerInfo)trailers.get(i)).deleteTrailer();
                }
            }
        }
    }


    /** tells whether a trailer with the given id is in the list */
    public boolean hasTrailer(int trailerId)
    {
    	boolean result = false;

    	if (trailers != null)
        {
    		for (int i = 0; i < trailers.size(); i++)
            {
    			if (((TrailerInfo)trailers.get(i)).getTrailerId() == trailerId)
                {
    				result = true;
    				// The search stops at the first match.
    				break;
                }
            }
        }

    	return result;
    }

}

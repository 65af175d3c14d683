package unnamed;

/**
 * Persistence operations for LocatedException records; failures surface as NestedException.
 */
public interface RecordStore
{
	void save(LocatedException exception) throws NestedException;

	void update(LocatedException exception) throws NestedException;

	void delete(LocatedException exception) throws NestedException;
}

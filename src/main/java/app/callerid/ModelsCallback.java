/*
 * Single-method callback through which an implementer receives a NetworkModelList.
 */
package app.callerid;

public interface ModelsCallback
{
    void onParsed(NetworkModelList networkModelList);
}

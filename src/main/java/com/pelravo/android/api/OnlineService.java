/*
 * Declares the app's HTTP API as a Retrofit interface. Each method pairs an HTTP verb and a
 * relative path with annotated parameters, and returns a retrofit2 Call that does nothing until
 * the caller runs execute or enqueue on it. Calls fall into groups by the headers they carry:
 * dictionary and utility calls use query strings only; list and quiz calls send Custom-Header,
 * Authorization and usually X-tid; the word games send Authorization, X-uid, X-tid and origin;
 * audio calls send Authorization plus headerToken. The interface holds no state and imposes no
 * call order; each request stands alone.
 */
package com.pelravo.android.api;

import com.pelravo.android.antonyms.model.AntSynQuestionSet;
import com.pelravo.android.antonyms.model.AntonymsResponse;
import com.pelravo.android.api.model.AutoCompleteResult;
import com.pelravo.android.api.model.DictionaryDetail;
import com.pelravo.android.api.model.PopularWords;
import com.pelravo.android.api.model.QuizResult;
import com.pelravo.android.api.model.QuoteAndWordResult;
import com.pelravo.android.api.model.SearchResult;
import com.pelravo.android.audiorecording.model.AudioResponse;
import com.pelravo.android.audiorecording.model.PublicAudioItem;
import com.pelravo.android.audiorecording.model.SkipDetails;
import com.pelravo.android.audiorecording.model.SkipResponse;
import com.pelravo.android.audiorecording.model.UpdateDetails;
import com.pelravo.android.audiorecording.model.UpdateResponse;
import com.pelravo.android.audiorecording.model.UploadResponse;
import com.pelravo.android.audiorecording.model.UserSummary;
import com.pelravo.android.crosswordgame.model.CollectionXword;
import com.pelravo.android.crosswordgame.model.CrosswordResponse;
import com.pelravo.android.crosswordgame.model.CrosswordType;
import com.pelravo.android.crosswordgame.model.HintChar;
import com.pelravo.android.crosswordgame.model.HintWord;
import com.pelravo.android.crosswordgame.model.SaveAnsResponse;
import com.pelravo.android.crosswordgame.model.UserXwordAns;
import com.pelravo.android.pictureguess.model.PictureAnswerResult;
import com.pelravo.android.pictureguess.model.PictureGuessResponse;
import com.pelravo.android.pictureguess.model.ReportImage;
import com.pelravo.android.polygon.model.PolygonResponse;
import com.pelravo.android.polygon.model.PolygonResult;
import com.pelravo.android.purchase.model.PurchaseDetails;
import com.pelravo.android.purchase.model.PurchaseResponse;
import com.pelravo.android.purchase.model.PurchaseValidationResult;
import com.pelravo.android.registration.model.GmailAccountDetails;
import com.pelravo.android.registration.model.RegistrationResponse;
import com.pelravo.android.registration.model.UserDetails;
import com.pelravo.android.settings.SafetyNetDetails;
import com.pelravo.android.settings.model.MakeDbResponse;
import com.pelravo.android.spellbee.model.SpellBeeResponse;
import com.pelravo.android.spellbee.model.SpellbeeQuestionSet;
import com.pelravo.android.vocabulary.model.BaseResponse;
import com.pelravo.android.vocabulary.model.CollectionResponse;
import com.pelravo.android.vocabulary.model.DeleteWordListMulti;
import com.pelravo.android.vocabulary.model.DeleteWordListUni;
import com.pelravo.android.vocabulary.model.EditList;
import com.pelravo.android.vocabulary.model.ExportedBody;
import com.pelravo.android.vocabulary.model.ExportedResponse;
import com.pelravo.android.vocabulary.model.InsertListBody;
import com.pelravo.android.vocabulary.model.InsertWordBody;
import com.pelravo.android.vocabulary.model.PostMultiList;
import com.pelravo.android.vocabulary.model.PostUniList;
import com.pelravo.android.vocabulary.model.PostWordMulti;
import com.pelravo.android.vocabulary.model.PostWordUni;
import com.pelravo.android.vocabulary.model.SetListResponse;
import com.pelravo.android.vocabulary.model.SetResponse;
import com.pelravo.android.vocabulary.model.UserData;
import com.pelravo.android.vocabulary.model.WordListMulti;
import com.pelravo.android.vocabulary.model.WordListUni;
import com.pelravo.android.vocabularyquizz.model.AnswerDetails;
import com.pelravo.android.vocabularyquizz.model.AnswerResponse;
import com.pelravo.android.vocabularyquizz.model.ImageBody;
import com.pelravo.android.vocabularyquizz.model.LeaderBoardBody;
import com.pelravo.android.vocabularyquizz.model.QuizzLike;
import com.pelravo.android.vocabularyquizz.model.QuizzLikeResponse;
import com.pelravo.android.vocabularyquizz.model.QuizzResponse;
import com.pelravo.android.vocabularyquizz.model.QuizzSummary;
import com.pelravo.android.vocabularyquizz.model.ReviewBody;
import com.pelravo.android.wordguess.model.WordGuessQuestionSet;
import com.pelravo.android.wordguess.model.WordGuessResponse;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit builds the implementation and reads every annotation to assemble the request, so a
 * method's signature is its whole contract. Several methods share a path but differ in body type:
 * deleteWords, insertWord and insertList each have a uni and a multi form. Java chooses the
 * overload from the static type of the argument, and Retrofit's converter then serializes that
 * type as the JSON body. The two reportImage methods share a name but go to different endpoints,
 * lists/quiz/report and picturequiz/report, and are told apart only by their parameter lists.
 */
public interface OnlineService {


    //Dictionary
    @GET("dictapi?t=0&p=&q=&v=2")
    Call<SearchResult> getMeaning(@Query("e") String query, @Query("l") String slTl, @Query("src") String src, @Query("qs") int qs, @Query("make") String make, @Query("sdk") int sdk, @QueryMap Map<String, Integer> filter);

    //Browse
    @GET("browseapi?os=android")
    Call<ArrayList<String>> getBrowseResult(@Query("sl") String slTl, @Query("tl") String tl, @Query("p") int p, @Query("t") int t, @Query("e") String e);

    @GET("utils/trends.php?sl=en")
    Call<PopularWords> getPopularWords(@Query("tl") String tl);

    //database check
    @Headers("Content-Type: application/json")
    @POST("utils/checkdb.php?p=android1")
    Call<MakeDbResponse> makeDb(@Body SafetyNetDetails safetyNetDetails);

    //database size
    @GET("utils/getdb.php?p=android1")
    @Streaming
    Call<DictionaryDetail> getDatabaseSize(@Query("a") String a, @Query("b") String b, @Query("t") int t, @Query("v") int v, @Query("l") String l);

    //Streaming the database file (download)
    @Streaming
    @GET("utils/getdb.php?p=android1")
    Call<ResponseBody> downloadDatabase(@Query("a") String a, @Query("b") String b, @Query("t") int t, @Query("v") int v, @Query("l") String l);

    //Autocomplete
    @GET("utils/autocomplete.php")
    Call<AutoCompleteResult> getSuggestions(@Query("query") String query, @Query("lc") String lc);


    //qwapi
    @GET("qwapi?os=android&t=3&y=&m=&d=&key=")
    Call<QuoteAndWordResult> getQuoteAndWord(@Query("lc") String q);

    //main quiz
    @GET("utils/getquiz.php?os=android&v=1")
    Call<QuizResult> getQuizQuestion(@Query("sl") String sl,@Query("tl") String tl,@Query("rnd") long rnd);

    @Headers("Content-Type: application/octet-stream")
    @GET
    @Streaming
    Call<ResponseBody> downloadFileByUrl(@Url String fileUrl);

    //registration
    @Headers("Content-Type: application/json")
    @POST("api/v1/member")
    Call<RegistrationResponse> registerUser(@Body UserDetails userDetails);

    //activate_a_user
    @Headers("Content-Type: application/json")
    @POST("api/v1/activate_member")
    Call<RegistrationResponse> activateMember(@Body UserDetails userDetails);

    //log in a user
    @Headers("Content-Type: application/json")
    @POST("api/v1/authenticate")
    Call<RegistrationResponse> logInUser(@Body UserDetails userDetails);

    //reset password

    @Headers("Content-Type: application/json")
    @POST("api/v1/reset_password")
    Call<RegistrationResponse> forgotPassword(@Body UserDetails userDetails);

    /**
     * Posts the Google-account sign-in details as JSON to sso_member. The result is the same
     * RegistrationResponse type that register, activate, login and reset return, so the caller can
     * handle this sign-in path with the same code as the others.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/sso_member")
    Call<RegistrationResponse> sendGmailDetails(@Body GmailAccountDetails gmailAccountDetails);

    /**
     * Sends a purchase record as a JSON body. The PurchaseResponse it returns is the same type
     * getSkuList returns.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/purchases")
    Call<PurchaseResponse> sendPurchaseDetails(@Body PurchaseDetails purchaseDetails);

    /**
     * Takes no headers; the only input is the variant query value. For example, variant "pro"
     * requests api/v1/products?variant=pro. A null variant leaves the parameter out of the query.
     */
    @GET("api/v1/products")
    Call<PurchaseResponse> getSkuList(@Query("variant") String variant);

    /**
     * Sends the same PurchaseDetails body as sendPurchaseDetails, but to validate_subscription. It
     * returns a PurchaseValidationResult instead of a PurchaseResponse, so the two calls cannot
     * share a response handler.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/validate_subscription")
    Call<PurchaseValidationResult> validatePurchaseToken(@Body PurchaseDetails purchaseDetails);

    /**
     * The trailing question mark in the path carries no parameters; Retrofit appends type and sort
     * after it. The parameter named state feeds the type query key, lc goes in Custom-Header, t
     * goes in Authorization and uid goes in X-tid. Retrofit leaves out any header or query whose
     * value is null.
     */
    @Headers("Content-Type: application/json")
    @GET("lists/user/collection?")
    Call<CollectionResponse> getCollections(@Header("Custom-Header") String lc, @Header("Authorization") String t, @Header("X-tid") String uid, @Query("type") String state, @Query("sort") String sort);

    /**
     * collectionId is put into the path and percent-encoded by Retrofit. For example, "a b"
     * becomes lists/collection/a%20b, so a slash inside an id cannot split the path. It carries
     * the same three headers as getCollections.
     */
    @Headers("Content-Type: application/json")
    @GET("lists/collection/{collectionId}?")
    Call<SetResponse> getSets(@Header("Custom-Header") String lc, @Header("Authorization") String t, @Header("X-tid") String uid, @Path("collectionId") String collectionId);

    /**
     * Works like getSets, one level down: the setId path value picks the set, and the response
     * lists what that set holds. The same Custom-Header, Authorization and X-tid trio identifies
     * the caller.
     */
    @Headers("Content-Type: application/json")
    @GET("lists/set/{setId}?")
    Call<SetListResponse> getListsFromSet(@Header("Custom-Header") String lc, @Header("Authorization") String t, @Header("X-tid") String uid,@Path("setId") String setId);

    @Headers("Content-Type: application/json")
    @GET("lists/user")
    Call<UserData> getPrivateVocab(@Header("Custom-Header") String lc, @Header("Authorization") String t, @Header("X-tid") String uid, @Query("sort") String sort,@Query("lid") String lid,@Query("lang") String lang,@Query("name") String name,@Query("type") String type,@Query("des") String des);

    //Updating a list
    @Headers("Content-Type: application/json")
    @PUT("lists/list/{id}")
    Call<InsertListBody> editList(@Header("Custom-Header") String lc, @Header("Authorization") String t, @Path("id") String id, @Body EditList editList);

    //Deleting a list
    @Headers("Content-Type: application/json")
    @DELETE("lists/list/{id}")
    Call<ResponseBody> deleteList(@Header("Custom-Header") String lc, @Header("Authorization") String t, @Path("id") String id );

    /**
     * Both lid and wid are path segments, so the word is addressed under its list: lid "7" and wid
     * "42" give lists/list/7/word/42. Unlike the read calls, this and the other list-editing calls
     * send no X-tid header. They return a raw ResponseBody, which the caller must close.
     */
    @Headers("Content-Type: application/json")
    @DELETE("lists/list/{lid}/word/{wid}")
    Call<ResponseBody> deleteWord(@Header("Custom-Header") String lc, @Header("Authorization") String t, @Path("lid") String lid, @Path("wid") String wid);

    //Deleting words from multi list
    @Headers("Content-Type: application/json")
    @POST("lists/list/{id}/word:batchDelete")
    Call<ResponseBody> deleteWords(@Header("Custom-Header") String lc, @Header("Authorization") String t, @Path("id") String id, @Body DeleteWordListMulti deleteWordListMulti);

    //Deleting words from uni list
    @Headers("Content-Type: application/json")
    @POST("lists/list/{id}/word:batchDelete")
    Call<ResponseBody> deleteWords(@Header("Custom-Header") String lc, @Header("Authorization") String t, @Path("id") String id, @Body DeleteWordListUni deleteWordListUni);

    //inserting into uni list
    @Headers("Content-Type: application/json")
    @POST("lists/list/{id}/word:batchInsert")
    Call<InsertWordBody> insertWord(@Header("Custom-Header") String lc, @Header("Authorization") String t, @Path("id") String id, @Body PostWordUni postWordUni);

    //Inserting a word into multi-list
    @Headers("Content-Type: application/json")
    @POST("lists/list/{id}/word:batchInsert")
    Call<InsertWordBody> insertWord(@Header("Custom-Header") String lc, @Header("Authorization") String t, @Path("id") String id, @Body PostWordMulti postWordMulti);

    //Creating a multi-list
    @Headers("Content-Type: application/json")
    @POST("lists/user")
    Call<InsertListBody> insertList(@Header("Custom-Header") String lc, @Header("Authorization") String t, @Body PostMultiList postMultiList);

    //Creating a uni-list
    @Headers("Content-Type: application/json")
    @POST("lists/user")
    Call<InsertListBody> insertList(@Header("Custom-Header") String lc, @Header("Authorization") String t, @Body PostUniList postUniList);

    //Getting a uni word list from server
    @Headers("Content-Type: application/json")
    @GET("lists/list/{id}")
    Call<WordListUni> getWordListUni(@Header("Custom-Header") String lc, @Header("Authorization") String t, @Path("id") String id, @Query("sort") String sort, @Query("p") String p, @Query("pp") String pp);

    //Getting a multi word list from server
    @Headers("Content-Type: application/json")
    @GET("lists/list/{id}")
    Call<WordListMulti> getWordListMulti(@Header("Custom-Header") String lc, @Header("Authorization") String t, @Path("id") String id, @Query("sort") String sort, @Query("p") String p, @Query("pp") String pp);

    //Push Token to server
    @Headers("Content-Type: application/json")
    @GET("lists/token")
    Call<BaseResponse> pushToken(@Header("Custom-Header") String lc, @Header("Authorization") String t, @Header("X-tid") String uid, @Header("fcmt") String token);

    //Get question for quiz
    @Headers("Content-Type: application/json")
    @GET("lists/list/{id}/quiz")
    Call<QuizzResponse> getQuestionQuizz(@Header("Custom-Header") String lc, @Header("Authorization") String t, @Header("X-tid") String uid, @Path("id") String id, @Query("mode") int mode, @Query("type") int type, @Query("direction") int direction,@Query("plc") String placement);

    //Save answer for private quiz
    @Headers("Content-Type: application/json")
    @POST("lists/list/{id}/quiz")
    Call<AnswerResponse> saveAnswerPrivate(@Header("Custom-Header") String lc, @Header("Authorization") String t, @Header("X-tid") String uid, @Path("id") String id, @Body AnswerDetails answerDetails);

    //Save answer for public quiz
    @Headers("Content-Type: application/json")
    @POST("lists/list/{id}/quiz")
    Call<AnswerResponse> saveAnswerPublic(@Header("Custom-Header") String lc, @Header("Authorization") String t, @Header("X-tid") String uid, @Path("id") String id, @Body AnswerDetails answerDetails);

    /**
     * pId is a long path value that Retrofit turns into text. For example, id "abc" with pId 42
     * requests lists/list/abc/summary/user/42. The header parameter is named tid here, but the
     * header it fills is still X-tid.
     */
    @Headers("Content-Type: application/json")
    @GET("lists/list/{id}/summary/user/{uid}")
    Call<QuizzSummary> getQuizSummary(@Header("Custom-Header") String lang, @Header("Authorization") String t, @Header("X-tid") String tid, @Path("id") String id, @Path("uid") long pId );

    /**
     * Same user summary as getQuizSummary, but with no list id in the path, so the server returns
     * totals across all of the user's quizzes. It returns the same QuizzSummary type.
     */
    @Headers("Content-Type: application/json")
    @GET("lists/quiz/summary/user/{uid}")
    Call<QuizzSummary> getQuizSummaryOverall(@Header("Custom-Header") String lang, @Header("Authorization") String t, @Header("X-tid") String tid, @Path("uid") long pId );

    @Headers("Content-Type: application/json")
    @PUT("lists/quiz/reward")
    Call<ResponseBody> extendLimit(@Header("Custom-Header") String lang, @Header("Authorization") String t, @Header("X-tid") String tid );

    /// Push user like to the server
    @Headers("Content-Type: application/json")
    @POST("lists/list/{id}/like")
    Call<QuizzLikeResponse> likeQuizz(@Header("Custom-Header") String lang, @Header("Authorization") String t, @Header("X-tid") String tid, @Body QuizzLike quizzLike, @Path("id") String id );

    /// get leader board for a list
    @Headers("Content-Type: application/json")
    @GET("lists/list/{lid}/leaderboard/{date}?")
    Call<LeaderBoardBody> getLeaderBoard(@Header("Custom-Header") String lang, @Header("Authorization") String t, @Header("X-tid") String tid, @Path("lid") String lid, @Path("date") String date, @Query("p") int page );

    /// get overall leader board
    @Headers("Content-Type: application/json")
    @GET("lists/quiz/leaderboard/{date}?")
    Call<LeaderBoardBody> getLeaderBoardOverall(@Header("Custom-Header") String lang, @Header("Authorization") String t, @Header("X-tid") String tid, @Path("date") String date, @Query("p") int page );

    /// Get the crossword type
    @Headers("Content-Type: application/json")
    @GET("xword/")
    Call<CrosswordType> getCrosswordType(@Header("Custom-Header") String lang);

    /**
     * Same endpoint as the one-argument getCrosswordType, but this form also sends an
     * Authorization header. Callers without a token use the shorter form, and the request then
     * goes out with no Authorization header at all.
     */
    @Headers("Content-Type: application/json")
    @GET("xword/")
    Call<CrosswordType> getCrosswordType(@Header("Custom-Header") String lang, @Header("Authorization") String token);

    /// Get the crossword list
    @Headers("Content-Type: application/json")
    @GET("xword/coll/{id}")
    Call<CollectionXword> getCollectionsCrossword(@Header("Custom-Header") String lang,@Path("id") String id);

    /**
     * Token-bearing form of the collection request. Retrofit does not care where an annotated
     * parameter sits in the list, so placing the header after the path value changes nothing in
     * the request.
     */
    @Headers("Content-Type: application/json")
    @GET("xword/coll/{id}")
    Call<CollectionXword> getCollectionsCrossword(@Header("Custom-Header") String lang,@Path("id") String id, @Header("Authorization") String token);

    //Get the crossword
    @Headers("Content-Type: application/json")
    @GET("xword/{id}")
    Call<CrosswordResponse> getCrossword(@Header("Custom-Header") String lang, @Path("id") String id );

    /**
     * Authorized form of getCrossword, on the same xword/{id} path. Whether the token is present
     * decides which overload the caller gets, and whether an Authorization header goes out.
     */
    @Headers("Content-Type: application/json")
    @GET("xword/{id}")
    Call<CrosswordResponse> getCrossword(@Header("Custom-Header") String lang, @Path("id") String id, @Header("Authorization") String token);

    /**
     * Writes the player's answers to the same xword/{id} path that getCrossword reads, using PUT
     * with the UserXwordAns object as the JSON body. Unlike the read calls, it has no tokenless
     * form, so saving always sends an Authorization header.
     */
    @Headers("Content-Type: application/json")
    @PUT("xword/{id}")
    Call<SaveAnsResponse> sendUserXwordAns(@Header("Custom-Header") String lang, @Header("Authorization") String token, @Path("id") String id, @Body UserXwordAns userXwordAns);

    //for revealing a word in xword(crossword)
    @Headers("Content-Type: application/json")
    @GET("xword/{id}/word/{index}/{d}")
    Call<HintWord> revealWord(@Header("Custom-Header") String lang, @Path("id") String id, @Path("index") int index, @Path("d") char d, @Header("Authorization") String token);

    //for revealing a char in xword(crossword)
    @Headers("Content-Type: application/json")
    @GET("xword/{id}/char/{x}/{y}")
    Call<HintChar> revealChar(@Header("Custom-Header") String lang, @Path("id") String id, @Path("x") int x, @Path("y") int y, @Header("Authorization") String token);

    //for reporting an image in quiz
    @Headers("Content-Type: application/json")
    @PUT("lists/quiz/report")
    Call<ResponseBody> reportImage(@Header("Custom-Header") String lang, @Body ImageBody imageBody);


    // To get picture guess questions
    @Headers("Content-Type: application/json")
    @GET("picturequiz/wordset")
    Call<PictureGuessResponse> getPictureQuestionSet(@Header("Authorization") String token, @Header("X-uid") long uid, @Header("X-tid") long tid , @Header("origin") String origin);

    // To send picture guess result
    @Headers("Content-Type: application/json")
    @POST("picturequiz/result")
    Call<ResponseBody> sendPictureGuessResult(@Header("Authorization") String token, @Header("X-uid") long uid, @Header("X-tid") long tid , @Header("origin") String origin, @Body PictureAnswerResult pictureAnswerResult);


    // To get word guess questions
    @Headers("Content-Type: application/json")
    @GET("wordguess/wordset")
    Call<WordGuessResponse> getWordGuessQuestion(@Header("Authorization") String token, @Header("X-uid") long uid, @Header("X-tid") long tid , @Header("origin") String origin);

    // To send Word guess result
    @Headers("Content-Type: application/json")
    @POST("wordguess/result")
    Call<ResponseBody> sendWordGuessResult(@Header("Authorization") String token, @Header("X-uid") long uid, @Header("X-tid") long tid , @Header("origin") String origin, @Body WordGuessQuestionSet wordGuessQuestionSet);


    // To get spellbee questions
    @Headers("Content-Type: application/json")
    @GET("spellbee/wordset")
    Call<SpellBeeResponse> getSpellBeeQuestions(@Header("Authorization") String token, @Header("X-uid") long uid, @Header("X-tid") long tid , @Header("origin") String origin);

    // To send spellbee result
    @Headers("Content-Type: application/json")
    @POST("spellbee/result")
    Call<ResponseBody> sendSpellBeeResult(@Header("Authorization") String token, @Header("X-uid") long uid, @Header("X-tid") long tid , @Header("origin") String origin, @Body SpellbeeQuestionSet spellbeeQuestionSet);

    // To get antonyms questions
    @Headers("Content-Type: application/json")
    @GET("antonymmatch/wordset")
    Call<AntonymsResponse> getAntonymsQuestions(@Header("Authorization") String token, @Header("X-uid") long uid, @Header("X-tid") long tid , @Header("origin") String origin);

    // To send antonyms result
    @Headers("Content-Type: application/json")
    @POST("antonymmatch/result")
    Call<ResponseBody> sendAntonymResult(@Header("Authorization") String token, @Header("X-uid") long uid, @Header("X-tid") long tid , @Header("origin") String origin, @Body AntSynQuestionSet questionSet);

    // To get Synonyms Questions
    @Headers("Content-Type: application/json")
    @GET("synonymmatch/wordset")
    Call<AntonymsResponse> getSynonymQuestion(@Header("Authorization") String token, @Header("X-uid") long uid, @Header("X-tid") long tid , @Header("origin") String origin);

    // To send synonyms result
    @Headers("Content-Type: application/json")
    @POST("synonymmatch/result")
    Call<ResponseBody> sendSynonymResult(@Header("Authorization") String token, @Header("X-uid") long uid, @Header("X-tid") long tid , @Header("origin") String origin, @Body AntSynQuestionSet questionSet);

    // To get word polygon game question
    @Headers("Content-Type: application/json")
    @GET("wordpolygon/question")
    Call<PolygonResponse> getPolygonGameQuestion(@Header("Authorization") String token, @Header("X-uid") long uid, @Header("X-tid") long tid , @Header("origin") String origin);

    // To send polygon result
    @Headers("Content-Type: application/json")
    @POST("wordpolygon/result")
    Call<ResponseBody> sendPolygonResult(@Header("Authorization") String token, @Header("X-uid") long uid, @Header("X-tid") long tid , @Header("origin") String origin, @Body PolygonResult polygonResult);

    // To report a picture guess image
    @Headers("Content-Type: application/json")
    @POST("picturequiz/report")
    Call<ResponseBody> reportImage(@Header("Authorization") String token, @Header("X-uid") long uid, @Header("X-tid") long tid , @Header("origin") String origin, @Body ReportImage rImage);

    /// fetch audio for review in voice extract game
    @GET("audio/review/fetch?")
    Call<ReviewBody> fetchAudioForReview(@Header("Authorization") String AuthenticationToken, @Header("headerToken") String halfToken, @Query("limit") int limit, @Query("lc") String searchWord);

    /// fetch a word in voice extract game for upload
    @GET("audio/fetch?")
    Call<UploadResponse> fetchWordsForUpload(@Header("Authorization") String AuthenticationToken, @Header("headerToken") String halfToken, @Query("limit") int limit, @Query("lc") String rnd);

    //Updating audio for record status
    @PUT("audio/{audioID}")
    Call<UpdateResponse> updateAudio(@Header("Authorization") String AuthenticationToken, @Header("headerToken") String halfToken, @Path("audioID") String audioId, @Body UpdateDetails updateDetails);

    // Uploading the recorded audio file
    @Multipart
    @POST("audio")
    Call<AudioResponse> pushAudio(@Header("Authorization") String AuthenticationToken, @Header("headerToken") String halfToken, @Part MultipartBody.Part file, @Part("tid") long tid);

    // To get summary for record activity
    @GET("audio/status")
    Call<UserSummary> getSummary(@Header("Authorization") String AuthenticationToken, @Header("headerToken") String halfToken);

    // To get all the audio details by text
    @GET("audio/{tid}")
    Call<ArrayList<PublicAudioItem>> getAudioInfoByText(@Header("Authorization") String AuthenticationToken, @Header("headerToken") String halfToken, @Path("tid") long id);

    // To get all the details by audio id
    @GET("audio/{aud}")
    Call<PublicAudioItem> getAudioInfoByAudio(@Header("Authorization") String AuthenticationToken, @Header("headerToken") String halfToken, @Path("aud") String id);

    // To get all the details for the user contribution
    @GET("audio?")
    Call<ReviewBody> getAudioList(@Header("Authorization") String AuthenticationToken, @Header("headerToken") String halfToken, @Query("pp") String pagesize, @Query("p") String page);

    // To skip the particular audio from the game
    @PUT("audio/skip")
    Call<SkipResponse> skip(@Header("Authorization") String AuthenticationToken, @Header("headerToken") String halfToken, @Body SkipDetails skipDetails);

    //Exporting words
    @Headers("Content-Type: application/json")
    @POST("lists/vocab")
    Call<ExportedResponse> exportWords(@Header("Custom-Header") String lc, @Body ExportedBody exportedBody);
}
